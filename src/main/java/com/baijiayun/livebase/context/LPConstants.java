/*
 * Groups the live rooms' enums; only LPUserType carries a number, which getType returns and from
 * maps back to a type.
 */
package com.baijiayun.livebase.context;

/**
 * Constants of the live rooms.
 */
public class LPConstants {
    public enum LPUserType {
        Student(0), Teacher(1), Assistant(2);

        private final int type;

        LPUserType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }

        /** The type with this number; Student for an unknown one. */
        public static LPUserType from(int type) {
            // Scans all three values; for example, from(2) gives Assistant, while from(7) matches
            // none and falls back to Student.
            for (LPUserType userType : values()) {
                if (userType.type == type) {
                    return userType;
                }
            }
            return Student;
        }
    }

    public enum LPRoomType {
        OneOnOne, Multi
    }

    public enum TemplateType {
        LIVE_WALL
    }

    public enum CouponType {
        VERIFICATION, REDEEM, FULFIL_REDUCE, IMMEDIATELY_REDUCE
    }
}
