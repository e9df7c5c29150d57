/*
 * Data class holding a nullable title, usable as an EmptyViewConfig.
 */
package app.home.service.agency

import app.view.model.EmptyViewConfig

data class AgencyTitleBean (
    val title:String?
): EmptyViewConfig()
