package com.solvolia.nudetect;

/**
 * Kind of CAPTCHA challenge a response or request is for: the picture (video) challenge or its
 * audio alternative.
 */
public enum MobileNuCaptchaType {
    CaptchaTypeVideo("video"),
    CaptchaTypeAudio("audio");

    private final String value;

    MobileNuCaptchaType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * The type whose value equals the given one, ignoring case.
     * @throws IllegalArgumentException when no type has that value
     */
    public static MobileNuCaptchaType fromValue(String value) {
        for (MobileNuCaptchaType type : values()) {
            if (type.value.equalsIgnoreCase(value)) {
                return type;
            }
        }
        throw new IllegalArgumentException("Unknown captcha type: " + value);
    }
}
