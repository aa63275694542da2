package survey

/**
 * Source of the random draw that decides whether a survey shows to this user. The targeting
 * validator holds one; no draw is made yet.
 */
internal class LotteryGenerator
