package app.accessibility;

/**
 * First-order filter of one sensor axis: low-pass smooths the readings, high-pass keeps only
 * their quick changes. Built from the cut-off frequency, the sample rate and an output gain.
 */
class AxisFilter {

    enum FilterConfig {
        LOW_PASS,
        HIGH_PASS
    }

    private final FilterConfig config;
    private final float gain;
    private final float lowPassAlpha;
    private final float highPassAlpha;
    private boolean primed;
    private float lastInput;
    private float lastOutput;

    AxisFilter(FilterConfig config, float cutoffHz, float sampleRateHz, float gain) {
        this.config = config;
        this.gain = gain;
        float dt = 1.0f / sampleRateHz;
        float rc = (float) (1.0 / (2.0 * Math.PI * cutoffHz));
        this.lowPassAlpha = dt / (rc + dt);
        this.highPassAlpha = rc / (rc + dt);
    }

    void reset() {
        primed = false;
        lastInput = 0f;
        lastOutput = 0f;
    }

    float filter(float input) {
        float output;
        if (!primed) {
            primed = true;
            output = config == FilterConfig.LOW_PASS ? input : 0f;
        } else if (config == FilterConfig.LOW_PASS) {
            output = lastOutput + lowPassAlpha * (input - lastOutput);
        } else {
            output = highPassAlpha * (lastOutput + input - lastInput);
        }
        lastInput = input;
        lastOutput = output;
        return output * gain;
    }
}
