package app.prefs;

class FlagBits {

    private FlagBits() {

    }

    static final long FLAG_BIT_18 = 0x00040000L;
    static final long FLAG_BIT_63 = 0x8000000000000000L;
    static final long FLAG_BIT_17 = 0x00020000L;
    static final long FLAG_BIT_16 = 0x00010000L;
    static final long FLAG_BIT_15 = 0x00008000L;
    static final long FLAG_BIT_14 = 0x00004000L;
    static final long FLAG_BIT_13 = 0x00002000L;
    static final long FLAG_BITS_12_13 = 0x00003000L;

    static final long FLAG_BIT_4  = 0x00000010L;
    static final long FLAG_VALUE_38 = 38L;
    public static final long OPTION_ALL = 0xFFEE03FFBFEFFDFEL;
    static final long FLAG_MASK_NEG_A = 0xFFEE03FFFFFFFDFEL;
    static final long FLAG_MASK_B = 0x01003F0000000000L;

    static final long FLAG_BIT_23 = 0x00800000L;
    static final long FLAG_BIT_22 = 0x00400000L;
    static final long FLAG_BIT_21 = 0x00200000L;
    static final long FLAG_BIT_20 = 0x00100000L;
    static final long FLAG_BIT_19 = 0x00080000L;

    static final long FLAG_BIT_28 = 0x10000000L;
    static final long FLAG_BIT_27 = 0x08000000L;
    static final long FLAG_BIT_26 = 0x04000000L;
    static final long FLAG_BIT_25 = 0x02000000L;
    static final long FLAG_BIT_24 = 0x01000000L;

    static final long FLAG_BIT_33 = 0x0000000200000000L;
    static final long FLAG_BIT_32 = 0x0000000100000000L;
    static final long FLAG_BIT_31 = 0x0000000080000000L;
    static final long FLAG_BIT_30 = 0x0000000040000000L;
    static final long FLAG_BIT_29 = 0x0000000020000000L;

    static final long FLAG_BIT_38 = 0x0000004000000000L;
    static final long FLAG_BIT_37 = 0x0000002000000000L;
    static final long FLAG_BIT_36 = 0x0000001000000000L;
    static final long FLAG_BITS_33_35 = 0x0000000e00000000L;
    static final long FLAG_BIT_10 = 0x00000400L;
    static final long FLAG_BIT_11 = 0x00000800L;
    static final long FLAG_BIT_1 = 0x00000002L;
    static final long FLAG_BIT_2 = 0x00000004L;
    static final long FLAG_BIT_3 = 0x00000008L;
    static final long FLAG_BIT_5 = 0x00000020L;
    static final long FLAG_BIT_6 = 0x00000040L;
    static final long FLAG_BIT_7 = 0x00000080L;
    static final long FLAG_BIT_8 = 0x00000100L;
    static final long FLAG_BIT_9 = 0x00000200L;
    static final long FLAG_BIT_12 = 0x00001000L;
    static final long FLAG_BIT_34 = 0x0000000400000000L;
    static final long FLAG_BIT_35 = 0x0000000800000000L;
    static final long FLAG_BIT_39 = 0x0000008000000000L;
    static final long FLAG_BIT_40 = 0x0000010000000000L;
    static final long FLAG_BIT_41 = 0x0000020000000000L;
    static final long FLAG_BIT_42 = 0x0000040000000000L;
    static final long FLAG_BIT_43 = 0x0000080000000000L;
    static final long FLAG_BIT_48 = 0x0001000000000000L;
    static final long FLAG_BIT_49 = 0x0002000000000000L;
    static final long FLAG_BIT_50 = 0x0004000000000000L;
    static final long FLAG_BIT_51 = 0x0008000000000000L;
    static final long FLAG_BIT_53 = 0x0020000000000000L;
    static final long FLAG_BIT_54 = 0x0040000000000000L;
    static final long FLAG_BIT_55 = 0x0080000000000000L;
    static final long FLAG_BIT_60 = 0x1000000000000000L;
    static final long FLAG_BIT_59 = 0x0800000000000000L;
    static final long FLAG_BIT_61 = 0x2000000000000000L;
    static final long FLAG_BIT_57 = 0x0200000000000000L;
    static final long FLAG_BIT_58 = 0x0400000000000000L;
    static final long FLAG_BIT_56 = 0x0100000000000000L;
    static final long FLAG_BIT_62 = 0x4000000000000000L;
}
