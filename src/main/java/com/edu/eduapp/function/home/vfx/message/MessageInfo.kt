package com.edu.eduapp.function.home.vfx.message

/**
 * An alumni-feed notification (like, comment, forward) as MsgNtfAdapter shows it.
 */
typealias MessageInfo = app.bean.ActionMessage
