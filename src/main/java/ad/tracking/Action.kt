package ad.tracking

/**
 * One entry of the ad-tracking debug view: an identification, a tracked or published event, an ad
 * request or a cohort update.
 */
interface Action
