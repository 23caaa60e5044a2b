// Stand-in for Minecraft 1.21.1's StringUtil: text helpers (filterText drops characters chat does not allow).
package net.minecraft.util;


public class StringUtil {
    public static boolean isAllowedChatCharacter(char c) { return c != 167 && c >= ' ' && c != 127; }

    public static String filterText(String text) {
        StringBuilder b = new StringBuilder();
        for (char c : text.toCharArray()) if (isAllowedChatCharacter(c)) b.append(c);
        return b.toString();
    }

}
