package com.zalnotra.viewutils;

import java.util.List;

/**
 * The gift popup's shared data: the trophy icons of the room, null until the room sends them.
 */
public class SendGiftPopUtils {
    public static List<String> trophy_icon;
}
