package data.api

/**
 * Time-on-site signal reporting for shown placements.
 */
interface RoktSignalTimeOnSiteRepository
