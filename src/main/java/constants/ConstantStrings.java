/*
 * Supplies named string values to the rest of the app. init hands the application Context to
 * LingoConstant.b, and every getter passes a byte array built in its own body to LingoConstant.a
 * and wraps the result in a new String. All getters share the same body shape and the same
 * fallback: if any Exception is thrown, the getter returns an empty string, so no Exception
 * reaches the caller. The class keeps no state, and each getter call repeats the whole lookup.
 */
package constants;

import android.content.Context;

import com.liulishuo.lingoconstant.LingoConstant;

public final class ConstantStrings {
    /**
     * Only forwards the Context and stores nothing itself, so any setup the getters depend on is
     * kept inside LingoConstant rather than in this class.
     */
    public static void init(Context appContext) {
        LingoConstant.b(appContext);
    }

    /**
     * The array is rebuilt and the lookup redone on every call; the result is not cached, so
     * callers reading it often may want to keep the returned value.
     */
    public static String getConstant1() {
        try {
            byte[] resource = new byte[]{};
            return new String(LingoConstant.a(resource));
        } catch (Exception e) {
            // Catching Exception turns every failure, including one thrown inside LingoConstant.a,
            // into an empty string. Callers therefore cannot tell a failed lookup from an empty
            // value and should check isEmpty before using the result.
            return "";
        }
    }

    public static String getConstant2() {
        try {
            byte[] resource = new byte[]{};
            return new String(LingoConstant.a(resource));
        } catch (Exception e) {
            return "";
        }
    }

    public static String getConstant3() {
        try {
            byte[] resource = new byte[]{};
            return new String(LingoConstant.a(resource));
        } catch (Exception e) {
            return "";
        }
    }

    public static String getConstant4() {
        try {
            byte[] resource = new byte[]{};
            return new String(LingoConstant.a(resource));
        } catch (Exception e) {
            return "";
        }
    }

    public static String getConstant5() {
        try {
            byte[] resource = new byte[]{};
            return new String(LingoConstant.a(resource));
        } catch (Exception e) {
            return "";
        }
    }

    public static String getConstant6() {
        try {
            byte[] resource = new byte[]{};
            return new String(LingoConstant.a(resource));
        } catch (Exception e) {
            return "";
        }
    }

    public static String getConstant7() {
        try {
            byte[] resource = new byte[]{};
            return new String(LingoConstant.a(resource));
        } catch (Exception e) {
            return "";
        }
    }

    public static String getConstant8() {
        try {
            byte[] resource = new byte[]{};
            return new String(LingoConstant.a(resource));
        } catch (Exception e) {
            return "";
        }
    }

    public static String getConstant9() {
        try {
            byte[] resource = new byte[]{};
            return new String(LingoConstant.a(resource));
        } catch (Exception e) {
            return "";
        }
    }

    public static String getConstant10() {
        try {
            byte[] resource = new byte[]{};
            return new String(LingoConstant.a(resource));
        } catch (Exception e) {
            return "";
        }
    }

    public static String getConstant11() {
        try {
            byte[] resource = new byte[]{};
            return new String(LingoConstant.a(resource));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The Dev and Prd variants are separate methods with identical bodies; this class never
     * chooses between them, so the caller decides which environment's value to read.
     */
    public static String getDevAwsUserAudioBucket() {
        try {
            byte[] resource = new byte[]{};
            return new String(LingoConstant.a(resource));
        } catch (Exception e) {
            return "";
        }
    }

    public static String getPrdAwsUserAudioBucket() {
        try {
            byte[] resource = new byte[]{};
            return new String(LingoConstant.a(resource));
        } catch (Exception e) {
            return "";
        }
    }

    public static String getDevThanosSecret() {
        try {
            byte[] resource = new byte[]{};
            return new String(LingoConstant.a(resource));
        } catch (Exception e) {
            return "";
        }
    }

    public static String getPrdThanosSecret() {
        try {
            byte[] resource = new byte[]{};
            return new String(LingoConstant.a(resource));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The same empty-string fallback applies, so code that passes this result on gets an empty
     * string rather than an exception when the lookup fails.
     */
    public static String getDevUmsPwd() {
        try {
            byte[] resource = new byte[]{};
            return new String(LingoConstant.a(resource));
        } catch (Exception e) {
            return "";
        }
    }

    public static String getPrdUmsPwd() {
        try {
            byte[] resource = new byte[]{};
            return new String(LingoConstant.a(resource));
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAppsFlyerDevKey() {
        try {
            byte[] resource = new byte[]{};
            return new String(LingoConstant.a(resource));
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAgoraAppId() {
        try {
            byte[] resource = new byte[]{};
            return new String(LingoConstant.a(resource));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * This method and zendeskClientId drop the get prefix the other accessors use, but their
     * bodies and fallback are the same.
     */
    public static String zendeskAppId() {
        try {
            byte[] resource = new byte[]{};
            return new String(LingoConstant.a(resource));
        } catch (Exception e) {
            return "";
        }
    }

    public static String zendeskClientId() {
        try {
            byte[] resource = new byte[]{};
            return new String(LingoConstant.a(resource));
        } catch (Exception e) {
            return "";
        }
    }
}
