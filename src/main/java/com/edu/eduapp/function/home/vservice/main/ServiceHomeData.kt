package com.edu.eduapp.function.home.vservice.main

/**
 * A card of the service hall.
 */
typealias ServiceHomeData = app.home.service.main.ServiceHomeData
