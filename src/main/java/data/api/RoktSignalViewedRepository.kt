package data.api

/**
 * Viewed signal reporting for shown placements.
 */
interface RoktSignalViewedRepository
