/*
 * Models the reviews answer: an outer list of ErrorVO and a Payload holding the HasErrors flag,
 * the TotalResults count, the list of Results and a ReviewStatistics summary. Each Result carries
 * its text, nickname, submission time, overall rating, optional per-aspect ratings, syndication
 * source, and lists of Photo and Video; each photo offers normal and thumbnail sizes. Gson fills
 * fields from the capitalised keys given in @SerializedName. Fields without the annotation, such
 * as the payload's errors and reviewStatistics, the statistic counts and averages, the photo sizes
 * and the video thumbnail URL, are matched by field name under the Gson instance's naming policy.
 * Primitive fields left out of the answer read as zero or false; object and list fields read as
 * null.
 */
package com.melvivex.mcommerce.opal.framework.vo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of the ratings and reviews call: the reviews of a product (text, ratings, photos and videos) and its review statistics.
 * The call answers with capitalised keys (Results, Title, ...), as the statistics the list reads by hand.
 */
public class RatingReviewVO implements IValueObject {

    /**
     * There are two error lists, this outer one of ErrorVO and the payload's own list of Error;
     * nothing here merges them, so both must be read to see every reported error.
     */
    private List<ErrorVO> errors;
    private Payload payload;

    public List<ErrorVO> getErrors() {
        return errors;
    }

    public void setErrors(List<ErrorVO> errors) {
        this.errors = errors;
    }

    public Payload getPayload() {
        return payload;
    }

    public void setPayload(Payload payload) {
        this.payload = payload;
    }

    public static class Payload {

        @SerializedName("HasErrors")
        private boolean hasErrors;
        private List<Error> errors;
        /**
         * TotalResults is parsed apart from the results list, so it need not equal results.size();
         * it reads 0 when the key is absent.
         */
        @SerializedName("TotalResults")
        private int totalResults;
        @SerializedName("Results")
        private List<Result> results;
        private ReviewStatistics reviewStatistics;

        /**
         * Named isHasErrors in bean style, where the question and answer results use hasError();
         * both return the HasErrors flag.
         */
        public boolean isHasErrors() {
            return hasErrors;
        }

        public void setHasErrors(boolean hasErrors) {
            this.hasErrors = hasErrors;
        }

        public List<Error> getErrors() {
            return errors;
        }

        public void setErrors(List<Error> errors) {
            this.errors = errors;
        }

        public int getTotalResults() {
            return totalResults;
        }

        public void setTotalResults(int totalResults) {
            this.totalResults = totalResults;
        }

        public List<Result> getResults() {
            return results;
        }

        public void setResults(List<Result> results) {
            this.results = results;
        }

        public ReviewStatistics getReviewStatistics() {
            return reviewStatistics;
        }

        public void setReviewStatistics(ReviewStatistics reviewStatistics) {
            this.reviewStatistics = reviewStatistics;
        }

        public static class Error {

            @SerializedName("Code")
            private String code;
            @SerializedName("Message")
            private String message;

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getMessage() {
                return message;
            }

            public void setMessage(String message) {
                this.message = message;
            }
        }

        public static class ReviewStatistics {

            /**
             * A float average, so 4.5 stars arrives as 4.5f; an absent key leaves 0.0, which
             * cannot be told apart from a real zero average.
             */
            private float averageOverallRating;
            private int totalReviewCount;
            /**
             * Both counts are plain ints; a ratio built from them in int arithmetic truncates (30
             * / 40 gives 0) and throws ArithmeticException when totalReviewCount is 0.
             */
            private int recommendedCount;
            private SecondaryRatingsAverages secondaryRatingsAverages;

            public float getAverageOverallRating() {
                return averageOverallRating;
            }

            public void setAverageOverallRating(float averageOverallRating) {
                this.averageOverallRating = averageOverallRating;
            }

            public int getTotalReviewCount() {
                return totalReviewCount;
            }

            public void setTotalReviewCount(int totalReviewCount) {
                this.totalReviewCount = totalReviewCount;
            }

            public int getRecommendedCount() {
                return recommendedCount;
            }

            public void setRecommendedCount(int recommendedCount) {
                this.recommendedCount = recommendedCount;
            }

            public SecondaryRatingsAverages getSecondaryRatingsAverages() {
                return secondaryRatingsAverages;
            }

            public void setSecondaryRatingsAverages(SecondaryRatingsAverages secondaryRatingsAverages) {
                this.secondaryRatingsAverages = secondaryRatingsAverages;
            }

            /**
             * Per-aspect averages under the keys Quality, Style and Value; each aspect is a Range
             * holding one averageRating, and an aspect missing from the answer leaves its Range
             * null.
             */
            public static class SecondaryRatingsAverages {

                @SerializedName("Quality")
                private Range quality;
                @SerializedName("Style")
                private Range style;
                @SerializedName("Value")
                private Range value;

                public Range getQuality() {
                    return quality;
                }

                public void setQuality(Range quality) {
                    this.quality = quality;
                }

                public Range getStyle() {
                    return style;
                }

                public void setStyle(Range style) {
                    this.style = style;
                }

                public Range getValue() {
                    return value;
                }

                public void setValue(Range value) {
                    this.value = value;
                }

                /**
                 * Gson maps a JSON object onto this class, so each aspect must arrive as an object
                 * rather than a bare number, or parsing fails with JsonSyntaxException.
                 */
                public static class Range {

                    private float averageRating;

                    public float getAverageRating() {
                        return averageRating;
                    }

                    public void setAverageRating(float averageRating) {
                        this.averageRating = averageRating;
                    }
                }
            }
        }

        /**
         * One entry of Results; each field maps onto the capitalised key named in its annotation.
         */
        public static class Result {

            @SerializedName("Id")
            private String id;
            @SerializedName("Title")
            private String title;
            @SerializedName("ReviewText")
            private String reviewText;
            /**
             * The overall rating as a float, 0.0 when absent, kept apart from the per-aspect
             * values in secondaryRatings.
             */
            @SerializedName("Rating")
            private float rating;
            @SerializedName("UserNickname")
            private String userNickname;
            /**
             * Kept as the raw string from the answer; nothing here parses it into a date, so any
             * formatting is left to the reader.
             */
            @SerializedName("SubmissionTime")
            private String submissionTime;
            @SerializedName("CampaignId")
            private String campaignId;
            @SerializedName("Pros")
            private String pros;
            @SerializedName("Cons")
            private String cons;
            /**
             * The accessors are isSyndicated() and setSyndicated(), but the JSON key comes from
             * the annotation; syndicationSource is a separate field and may be null whatever this
             * flag says.
             */
            @SerializedName("IsSyndicated")
            private boolean isSyndicated;
            @SerializedName("SyndicationSource")
            private SyndicationSource syndicationSource;
            /**
             * A single SecondaryRating object, not a list; it is null when the key is absent from
             * the review.
             */
            @SerializedName("SecondaryRatings")
            private SecondaryRating secondaryRatings;
            /**
             * photos and videos are null rather than empty when their keys are absent, so a loop
             * over them needs a null check first.
             */
            @SerializedName("Photos")
            private List<Photo> photos;
            @SerializedName("Videos")
            private List<Video> videos;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getReviewText() {
                return reviewText;
            }

            public void setReviewText(String reviewText) {
                this.reviewText = reviewText;
            }

            public float getRating() {
                return rating;
            }

            public void setRating(float rating) {
                this.rating = rating;
            }

            public String getUserNickname() {
                return userNickname;
            }

            public void setUserNickname(String userNickname) {
                this.userNickname = userNickname;
            }

            public String getSubmissionTime() {
                return submissionTime;
            }

            public void setSubmissionTime(String submissionTime) {
                this.submissionTime = submissionTime;
            }

            public String getCampaignId() {
                return campaignId;
            }

            public void setCampaignId(String campaignId) {
                this.campaignId = campaignId;
            }

            public String getPros() {
                return pros;
            }

            public void setPros(String pros) {
                this.pros = pros;
            }

            public String getCons() {
                return cons;
            }

            public void setCons(String cons) {
                this.cons = cons;
            }

            public boolean isSyndicated() {
                return isSyndicated;
            }

            public void setSyndicated(boolean isSyndicated) {
                this.isSyndicated = isSyndicated;
            }

            public SyndicationSource getSyndicationSource() {
                return syndicationSource;
            }

            public void setSyndicationSource(SyndicationSource syndicationSource) {
                this.syndicationSource = syndicationSource;
            }

            public SecondaryRating getSecondaryRatings() {
                return secondaryRatings;
            }

            public void setSecondaryRatings(SecondaryRating secondaryRatings) {
                this.secondaryRatings = secondaryRatings;
            }

            public List<Photo> getPhotos() {
                return photos;
            }

            public void setPhotos(List<Photo> photos) {
                this.photos = photos;
            }

            public List<Video> getVideos() {
                return videos;
            }

            public void setVideos(List<Video> videos) {
                this.videos = videos;
            }

            /**
             * Name and logo image URL of the source a syndicated review came from; both are plain
             * strings and null when absent.
             */
            public static class SyndicationSource {

                @SerializedName("Name")
                private String name;
                @SerializedName("LogoImageUrl")
                private String logoImageUrl;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getLogoImageUrl() {
                    return logoImageUrl;
                }

                public void setLogoImageUrl(String logoImageUrl) {
                    this.logoImageUrl = logoImageUrl;
                }
            }

            /**
             * Uses the same Quality, Style and Value keys as the statistics, but each aspect here
             * is a Rating whose number sits under the key Value, whereas a statistics Range holds
             * averageRating.
             */
            public static class SecondaryRating {

                @SerializedName("Quality")
                private Rating quality;
                @SerializedName("Style")
                private Rating style;
                @SerializedName("Value")
                private Rating value;

                public Rating getQuality() {
                    return quality;
                }

                public void setQuality(Rating quality) {
                    this.quality = quality;
                }

                public Rating getStyle() {
                    return style;
                }

                public void setStyle(Rating style) {
                    this.style = style;
                }

                public Rating getValue() {
                    return value;
                }

                public void setValue(Rating value) {
                    this.value = value;
                }

                /**
                 * The key Value appears at two levels, as an aspect name in SecondaryRating and as
                 * the number inside this object; for example {"Value":{"Value":4}} makes
                 * getValue().getValue() return 4.0f.
                 */
                public static class Rating {

                    @SerializedName("Value")
                    private float value;

                    public float getValue() {
                        return value;
                    }

                    public void setValue(float value) {
                        this.value = value;
                    }
                }
            }

            /**
             * A review photo with its id, caption and Sizes; Sizes, and each Size inside it, may
             * be null when missing from the answer.
             */
            public static class Photo {

                @SerializedName("Id")
                private String id;
                @SerializedName("Caption")
                private String caption;
                @SerializedName("Sizes")
                private Sizes sizes;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getCaption() {
                    return caption;
                }

                public void setCaption(String caption) {
                    this.caption = caption;
                }

                public Sizes getSizes() {
                    return sizes;
                }

                public void setSizes(Sizes sizes) {
                    this.sizes = sizes;
                }

                public static class Sizes {

                    private Size normal;
                    private Size thumbnail;

                    public Size getNormal() {
                        return normal;
                    }

                    public void setNormal(Size normal) {
                        this.normal = normal;
                    }

                    public Size getThumbnail() {
                        return thumbnail;
                    }

                    public void setThumbnail(Size thumbnail) {
                        this.thumbnail = thumbnail;
                    }
                }

                /**
                 * One rendition of a photo: its Id and the Url it is loaded from.
                 */
                public static class Size {

                    @SerializedName("Id")
                    private String id;
                    @SerializedName("Url")
                    private String url;

                    public String getId() {
                        return id;
                    }

                    public void setId(String id) {
                        this.id = id;
                    }

                    public String getUrl() {
                        return url;
                    }

                    public void setUrl(String url) {
                        this.url = url;
                    }
                }
            }

            /**
             * A review video whose id and iframe URL come from the VideoId and VideoIframeUrl
             * keys.
             */
            public static class Video {

                @SerializedName("VideoId")
                private String videoId;
                @SerializedName("VideoIframeUrl")
                private String videoIframeUrl;
                private String videoThumbnailUrl;

                public String getVideoId() {
                    return videoId;
                }

                public void setVideoId(String videoId) {
                    this.videoId = videoId;
                }

                public String getVideoIframeUrl() {
                    return videoIframeUrl;
                }

                public void setVideoIframeUrl(String videoIframeUrl) {
                    this.videoIframeUrl = videoIframeUrl;
                }

                public String getVideoThumbnailUrl() {
                    return videoThumbnailUrl;
                }

                public void setVideoThumbnailUrl(String videoThumbnailUrl) {
                    this.videoThumbnailUrl = videoThumbnailUrl;
                }
            }
        }
    }
}
