/*
 * Fixed label strings for the rewards program, with a static getter for each. All three
 * program-name getters return the same text. The other three labels are that text followed by "|"
 * and a suffix naming a screen or step. The class is abstract and has only static members, so it
 * is used without an instance.
 */
package app.bi;

public abstract class SephoraLabels {
    private static final String programName = "sephora beauty insider";
    private static final String programNameShort = "sephora beauty insider";
    private static final String programNameAlt = "sephora beauty insider";
    /**
     * Each key joins the program name and a step name with a pipe.
     */
    private static final String enterEmailKey = "sephora beauty insider|enter email";
    private static final String enrollmentKey = "sephora beauty insider|enrollment";
    private static final String findAccountKey = "sephora beauty insider|find account";

    public static final String getProgramName() {
        return programName;
    }

    public static final String getProgramShortName() {
        return programNameShort;
    }

    public static final String getProgramAltName() {
        return programNameAlt;
    }

    public static final String getEnterEmailLabel() {
        return enterEmailKey;
    }

    public static final String getEnrollmentLabel() {
        return enrollmentKey;
    }

    public static final String getFindAccountLabel() {
        return findAccountKey;
    }


}
