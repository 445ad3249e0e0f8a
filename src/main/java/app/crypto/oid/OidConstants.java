/*
 * Builds ASN.1 object identifiers by branching from the root 2.16.840.1.101.3.4. Interface fields
 * initialize in the order they are written, and the static helpers read fields declared above
 * them. Moving a field below the helper that reads it leaves that field null during the call, and
 * branch then throws NullPointerException.
 */
package app.crypto.oid;

import org.spongycastle.asn1.ASN1ObjectIdentifier;

public interface OidConstants {
    ASN1ObjectIdentifier NIST_ROOT = new ASN1ObjectIdentifier("2.16.840.1.101.3.4");

    /**
     * Resolves to 2.16.840.1.101.3.4.2; every arc declared up to GCM_ARC hangs under it.
     */
    ASN1ObjectIdentifier HASH_ARC = NIST_ROOT.branch("2");

    /**
     * Resolves to 2.16.840.1.101.3.4.2.1.
     */
    ASN1ObjectIdentifier AES_ARC = HASH_ARC.branch("1");

    /**
     * Each adds one arc to HASH_ARC; for example, KW_ARC is 2.16.840.1.101.3.4.2.11 and SIG_ARC is
     * 2.16.840.1.101.3.4.2.7.
     */
    ASN1ObjectIdentifier SHA2_ARC = HASH_ARC.branch("2"),
    SHA3_ARC = HASH_ARC.branch("3"),

    HMAC_ARC = HASH_ARC.branch("4"),

    SIG_ARC = sigArc(),

    WRAP_ARC = HASH_ARC.branch("8"),

    CCM_ARC = HASH_ARC.branch("9"),
    XTS_ARC = HASH_ARC.branch("10"),
    KW_ARC = HASH_ARC.branch("11");

    // Branches the intermediate arcs and keeps only the last one
    static ASN1ObjectIdentifier sigArc() {
        HASH_ARC.branch("5");
        HASH_ARC.branch("6");
        return HASH_ARC.branch("7");
    }

    ASN1ObjectIdentifier GCM_ARC = HASH_ARC.branch("12");

    ASN1ObjectIdentifier PQC_ARC = pqcArc();

    /**
     * Branches HASH_ARC.13 to .16 without keeping them, then returns 2.16.840.1.101.3.4.1, a
     * sibling of HASH_ARC rather than a child.
     */
    static ASN1ObjectIdentifier pqcArc() {
        HASH_ARC.branch("13");
        HASH_ARC.branch("14");
        HASH_ARC.branch("15");
        HASH_ARC.branch("16");
        return NIST_ROOT.branch("1");
    }

    /**
     * Must stay below PQC_ARC because dsaArc reads it; the result is 2.16.840.1.101.3.4.3.
     */
    ASN1ObjectIdentifier DSA_ARC = dsaArc();

    static ASN1ObjectIdentifier dsaArc() {
        PQC_ARC.branch("1");
        PQC_ARC.branch("2");
        PQC_ARC.branch("3");
        PQC_ARC.branch("4");
        PQC_ARC.branch("5");
        PQC_ARC.branch("6");
        PQC_ARC.branch("7");
        PQC_ARC.branch("8");
        PQC_ARC.branch("21");
        PQC_ARC.branch("22");
        PQC_ARC.branch("23");
        PQC_ARC.branch("24");
        PQC_ARC.branch("25");
        PQC_ARC.branch("26");
        PQC_ARC.branch("27");
        PQC_ARC.branch("28");
        PQC_ARC.branch("41");
        PQC_ARC.branch("42");
        PQC_ARC.branch("43");
        PQC_ARC.branch("44");
        PQC_ARC.branch("45");
        PQC_ARC.branch("46");
        PQC_ARC.branch("47");
        PQC_ARC.branch("48");
        return NIST_ROOT.branch("3");
    }

    /**
     * Must stay below DSA_ARC for the same ordering reason; its value is always true.
     */
    boolean namesRegistered = registerNames();

    // Branches the sub-arcs of DSA_ARC; the results are not kept
    static boolean registerNames() {
        DSA_ARC.branch("1");
        DSA_ARC.branch("2");
        DSA_ARC.branch("3");
        DSA_ARC.branch("4");
        DSA_ARC.branch("5");
        DSA_ARC.branch("6");
        DSA_ARC.branch("7");
        DSA_ARC.branch("8");
        DSA_ARC.branch("9");
        DSA_ARC.branch("10");
        DSA_ARC.branch("11");
        DSA_ARC.branch("12");
        DSA_ARC.branch("13");
        DSA_ARC.branch("14");
        DSA_ARC.branch("15");
        DSA_ARC.branch("16");
        return true;
    }
}
