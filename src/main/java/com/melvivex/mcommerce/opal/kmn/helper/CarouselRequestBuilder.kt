/*
 * Assembles promotion request payloads for ad slots and provides small helpers for preparing their
 * inputs. buildBannerMultiRequest and buildPDPCarouselRequest each bundle several
 * PromotionRequestV2 objects into one PromotionMultiRequestV2. The first routes every slot through
 * buildSingleRequest, while the second constructs its two requests directly. Every request reads
 * visitor, session and profile identity from the application and DeviceIdentity singletons at
 * build time, so the values reflect those singletons at the moment of the call. The remaining
 * helpers split an ad-unit string into department, category and sub-category parts, strip
 * punctuation from it, map product monetization attributes into a targeting map, and test a
 * banner's URL fields.
 */
package com.melvivex.mcommerce.opal.kmn.helper

import apptentive.com.android.util.b

import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import com.melvivex.mcommerce.opal.framework.vo.ProductDetailVO
import com.melvivex.mcommerce.opal.kmn.models.AdChannel
import com.melvivex.mcommerce.opal.kmn.models.AdSpace
import com.melvivex.mcommerce.opal.kmn.models.PromotionBanner
import com.melvivex.mcommerce.opal.kmn.models.PromotionMultiRequestV2
import com.melvivex.mcommerce.opal.kmn.models.PromotionRequestV2
import com.melvivex.mcommerce.opal.kmn.models.PromotionType
import com.melvivex.mcommerce.opal.kmn.models.SlotDescriptor

import app.ui.dimens.DeviceIdentity

import java.util.UUID

/**
 * All members live in the companion object, so callers reach them as
 * CarouselRequestBuilder.buildSingleRequest(...) and so on; the class itself is abstract and keeps
 * no state.
 */
abstract class CarouselRequestBuilder {

    companion object {

        /**
         * Builds a PromotionMultiRequestV2 object from a given ad space and other optional parameters.
         * @param searchOrBrowse The ad space the requests are built for.
         * @param query The query string to be used in the search.
         * @param department The department to search in.
         * @param category The category to search in.
         * @param subCategory The sub-category to search in.
         * @param productIds The list of product IDs to include in the search.
         * @param audiences The list of audience tags to search in.
         * @param targetAttributes The map of target attributes to search in.
         * @return PromotionMultiRequestV2 object containing all the required information.
         */
        fun buildBannerMultiRequest(
            searchOrBrowse: AdSpace,
            query: String?,
            department: String?,
            category: String?,
            subCategory: String?,
            productIds: List<String>?,
            audiences: List<String>?,
            targetAttributes: Map<String, String>?
        ): PromotionMultiRequestV2 {

            //region Create slot descriptors
            val featuredCarouselSlotDescriptor = SlotDescriptor(
                promotionType = PromotionType.PRODUCT,
                adChannel = AdChannel.ANDROID,
                adSpace = searchOrBrowse,
                adLocation = SlotDescriptor.AdLocation.FEATURED_CAROUSEL
            )

            // All five descriptors share the caller's ad space and the ANDROID channel and differ
            // only in promotion type and location; the marquee and both leaderboards are BANNER
            // slots.
            val marqueeBannerSlotDescriptor = SlotDescriptor(
                promotionType = PromotionType.BANNER,
                adChannel = AdChannel.ANDROID,
                adSpace = searchOrBrowse,
                adLocation = SlotDescriptor.AdLocation.MARQUEE_BANNER
            )

            val leaderboardUpperSlotDescriptor = SlotDescriptor(
                promotionType = PromotionType.BANNER,
                adChannel = AdChannel.ANDROID,
                adSpace = searchOrBrowse,
                adLocation = SlotDescriptor.AdLocation.LEADERBOARD_UPPER
            )

            val leaderboardLowerSlotDescriptor = SlotDescriptor(
                promotionType = PromotionType.BANNER,
                adChannel = AdChannel.ANDROID,
                adSpace = searchOrBrowse,
                adLocation = SlotDescriptor.AdLocation.LEADERBOARD_LOWER
            )

            // The sponsored request uses the SPONSORED promotion type at the BRAND_SPOTLIGHT
            // location.
            val sponsoredProductsSlotDescriptor = SlotDescriptor(
                promotionType = PromotionType.SPONSORED,
                adChannel = AdChannel.ANDROID,
                adSpace = searchOrBrowse,
                adLocation = SlotDescriptor.AdLocation.BRAND_SPOTLIGHT
            )
            //endregion

            //region Build promotion requests
            val marqueeBannerRequest = buildSingleRequest(
                requestId = "${marqueeBannerSlotDescriptor.adLocation}-${UUID.randomUUID()}",
                slotDescriptor = marqueeBannerSlotDescriptor,
                query = query,
                department = department,
                category = category,
                subCategory = subCategory,
                productIds = productIds,
                audiences = audiences,
                targetAttributes = targetAttributes
            )

            // As with the marquee request, each ID is the location's string form, a hyphen and a
            // fresh random UUID, so IDs differ between slots and between calls; buildSingleRequest
            // only substitutes its own ID when b(requestId) is false.
            val leaderboardUpperRequest = buildSingleRequest(
                requestId = "${leaderboardUpperSlotDescriptor.adLocation}-${UUID.randomUUID()}",
                slotDescriptor = leaderboardUpperSlotDescriptor,
                query = query,
                department = department,
                category = category,
                subCategory = subCategory,
                productIds = productIds,
                audiences = audiences,
                targetAttributes = targetAttributes
            )

            val leaderboardLowerRequest = buildSingleRequest(
                requestId = "${leaderboardLowerSlotDescriptor.adLocation}-${UUID.randomUUID()}",
                slotDescriptor = leaderboardLowerSlotDescriptor,
                query = query,
                department = department,
                category = category,
                subCategory = subCategory,
                productIds = productIds,
                audiences = audiences,
                targetAttributes = targetAttributes
            )

            // The featured carousel request is the only PRODUCT-type slot in this batch.
            val featuredCarouselRequest = buildSingleRequest(
                requestId = "${featuredCarouselSlotDescriptor.adLocation}-${UUID.randomUUID()}",
                slotDescriptor = featuredCarouselSlotDescriptor,
                query = query,
                department = department,
                category = category,
                subCategory = subCategory,
                productIds = productIds,
                audiences = audiences,
                targetAttributes = targetAttributes
            )

            val sponsoredProductsRequest = buildSingleRequest(
                requestId = "${sponsoredProductsSlotDescriptor.adLocation}-${UUID.randomUUID()}",
                slotDescriptor = sponsoredProductsSlotDescriptor,
                query = query,
                department = department,
                category = category,
                subCategory = subCategory,
                productIds = productIds,
                audiences = audiences,
                targetAttributes = targetAttributes
            )

            // Position in this list, not the order the requests were built in, decides each
            // request's index; the lower leaderboard is placed before the upper one.
            return PromotionMultiRequestV2(
                requests = listOf(
                    marqueeBannerRequest, //Index 0 - Banner
                    leaderboardLowerRequest, //Index 1 - Banner
                    leaderboardUpperRequest, //Index 2 - Banner
                    featuredCarouselRequest, //Index 3 - Product Carousel
                    sponsoredProductsRequest, //Index 4 - Sponsored
                )
            )
            //endregion
        }

        /**
         * Unlike the banner builder, this one builds both requests inline instead of through
         * buildSingleRequest, so query is passed through unchanged (null stays null) and every
         * request ID is freshly generated.
         */
        fun buildPDPCarouselRequest(
            slotDescriptor: SlotDescriptor,
            query: String?,
            department: String?,
            category: String?,
            subCategory: String?,
            productIds: List<String>?,
            audiences: List<String>?,
            targetAttributes: Map<String, String>?
        ): PromotionMultiRequestV2 {

            // The first request targets whatever slot the caller passes. The toMutableList and
            // toMutableMap copies give each request its own collections, separate from the
            // caller's and from the second request's.
            val firstRequest = PromotionRequestV2(
                requestId = "${slotDescriptor.adLocation}-${UUID.randomUUID()}",
                slotDescriptor = slotDescriptor,
                visitorId = MelvivexPhoneApplication.getInstance().preferenceHelper.visitorId
                    ?: "",
                correlationId = DeviceIdentity.getInstance()
                    .getSessionId(MelvivexPhoneApplication.context),
                profileId = MelvivexPhoneApplication.getInstance()
                    .authComponent.profileId,
                query = query,
                department = department,
                category = category,
                subCategory = subCategory,
                productIds = productIds?.toMutableList(),
                audiences = audiences?.toMutableList(),
                targetAttributes = targetAttributes?.toMutableMap()
            )

            // The second slot is fixed to the PDP add-buy carousel whatever descriptor the caller
            // supplied, with logValue explicitly null.
            val sbldSlotDescriptor = SlotDescriptor(
                promotionType = PromotionType.PRODUCT,
                adChannel = AdChannel.ANDROID,
                adSpace = AdSpace.PDP,
                adLocation = SlotDescriptor.AdLocation.ADD_BUY_CAROUSEL,
                logValue = null
            )

            // The ID prefix comes from the enum constant directly rather than from
            // sbldSlotDescriptor, which yields the same location prefix.
            val secondRequest = PromotionRequestV2(
                requestId = "${SlotDescriptor.AdLocation.ADD_BUY_CAROUSEL}-${UUID.randomUUID()}",
                slotDescriptor = sbldSlotDescriptor,
                visitorId = MelvivexPhoneApplication.getInstance().preferenceHelper.visitorId
                    ?: "",
                correlationId = DeviceIdentity.getInstance()
                    .getSessionId(MelvivexPhoneApplication.context),
                profileId = MelvivexPhoneApplication.getInstance()
                    .authComponent.profileId,
                query = query,
                department = department,
                category = category,
                subCategory = subCategory,
                productIds = productIds?.toMutableList(),
                audiences = audiences?.toMutableList(),
                targetAttributes = targetAttributes?.toMutableMap()
            )

            // The caller's slot sits at index 0 and the add-buy carousel at index 1.
            return PromotionMultiRequestV2(requests = listOf(firstRequest, secondRequest))
        }

        /**
         * Fills in the identity fields shared by every request and normalizes the query and
         * request ID before building one PromotionRequestV2.
         */
        fun buildSingleRequest(
            requestId: String,
            slotDescriptor: SlotDescriptor,
            query: String?,
            department: String?,
            category: String?,
            subCategory: String?,
            productIds: List<String>?,
            audiences: List<String>?,
            targetAttributes: Map<String, String>?
        ): PromotionRequestV2 {

            // The query is kept only when b(query) returns true; otherwise an empty string is
            // sent, so a null query becomes "" here, unlike in buildPDPCarouselRequest.
            val queryToUse = if (b(query)) {
                query
            } else {
                ""
            }

            // A caller-supplied ID is kept when b(requestId) returns true; otherwise a new one is
            // formed the same way the multi-request builders do, from the slot's location and a
            // random UUID.
            val usedRequestId = if (b(requestId)) {
                requestId
            } else {
                "${slotDescriptor.adLocation}-${UUID.randomUUID()}"
            }

            // visitorId falls back to an empty string when the stored preference is null, while
            // correlationId comes from the device session ID and profileId from the auth
            // component.
            return PromotionRequestV2(
                requestId = usedRequestId,
                slotDescriptor = slotDescriptor,
                visitorId = MelvivexPhoneApplication.getInstance().preferenceHelper.visitorId
                    ?: "",
                correlationId = DeviceIdentity.getInstance()
                    .getSessionId(MelvivexPhoneApplication.context),
                profileId = MelvivexPhoneApplication.getInstance()
                    .authComponent.profileId,
                query = queryToUse,
                department = department,
                category = category,
                subCategory = subCategory,
                productIds = productIds?.toMutableList(),
                audiences = audiences?.toMutableList(),
                targetAttributes = targetAttributes?.toMutableMap()
            )
        }

        /**
         * Checks the asset URL, the tracking click URL, the click-through URL and the tracking
         * impression URL in that order. It returns true as soon as b returns true for any one of
         * them, and false only when b is false for all four.
         */
        fun bannerNullOrEmptyCheck(banner: PromotionBanner): Boolean{
            if(b(banner.assetUrl) ||
                b(banner.tracking.clickUrl) ||
                b(banner.clickThroughUrl) ||
                b(banner.tracking.impressionUrl)) {
                return true
            }
            return false
        }

        /**
         * Splits an ad-unit path on slashes into exactly three entries: department, category and
         * sub-category. Missing or empty segments become empty strings and segments past the third
         * are ignored. For example, "Toys/Games" gives [Toys, Games, ""] and "A//C/D" gives [A,
         * "", C].
         */
        fun extractCategories(adUnit: String): List<String> {

            var department = ""
            var category = ""
            var subCategory = ""

            // An empty input skips splitting and returns three empty strings.
            if(adUnit.isNotEmpty()){
                val categories = adUnit.split("/")

                // split always returns at least one element, so index 0 needs no size check, while
                // indexes 1 and 2 are guarded by the size tests below.
                if(!categories[0].isNullOrEmpty()){
                    department = categories[0]
                }
                if(categories.size > 1 && !categories[1].isNullOrEmpty()){
                    category = categories[1]
                }
                if(categories.size > 2 && !categories[2].isNullOrEmpty()){
                    subCategory = categories[2]
                }
            }

            return listOf(department, category, subCategory)
        }

        /**
         * Cleans an ad-unit name in three passes: runs of the punctuation in the character class
         * are deleted, every ampersand becomes "and", then every space becomes an underscore.
         * Slashes, hyphens and apostrophes are not in the class and survive. For example, "Toys &
         * Games!" becomes Toys_and_Games, and two spaces in a row become two underscores.
         */
        fun getFormatAdUnit(AdUnit: String): String{

            return AdUnit
                .replace("[\\\\!\"#\$%()*+,.:;<=>?@[\\\\]^{|}~]+".toRegex(), "")
                .replace("&".toRegex(), "and")
                .replace(" ".toRegex(), "_")
        }

        /**
         * Builds a targeting map from up to three monetization attributes. It adds the gender,
         * ageAppropriate and partnership keys only for values where b returns true and leaves the
         * rest out, so the map may be empty.
         */
        fun mapAttributes(attributes: ProductDetailVO.Payload.Product.MonetizationAttributes): Map<String, String> {
            val mapOfAttributes = mutableMapOf<String, String>()
            if (b(attributes.gender)) {
                mapOfAttributes["gender"] = attributes.gender!!
            }
            if (b(attributes.ageAppropriate)) {
                mapOfAttributes["ageAppropriate"] = attributes.ageAppropriate!!
            }
            if (b(attributes.partnership)) {
                mapOfAttributes["partnership"] = attributes.partnership!!
            }
            // The mutable map built here is returned typed as a read-only Map.
            return mapOfAttributes
        }

    }
}
