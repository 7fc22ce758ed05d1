/*
 * Maps one character to its index key. ASCII letters are upper-cased, Han characters are placed by
 * Chinese collation among the boundary characters, and anything else gets "#".
 */
package common.text.sort.key;

import java.text.Collator;
import java.util.Locale;

/**
 * Turns the first character of a name into the key that lists are sorted and indexed by: the
 * upper-case letter for Latin letters, the pinyin initial for Chinese characters, "#" otherwise.
 */
public class SortKeyConverter {

    // The first character (in pinyin order) of each initial from A to Z; I, U and V start no
    // pinyin syllable and have no entry.
    private static final String BOUNDARIES = "阿芭擦搭蛾发噶哈击喀垃妈拿哦啪期然撒塌挖昔压匝";
    private static final String INITIALS = "ABCDEFGHJKLMNOPQRSTWXYZ";

    public static String toSortKey(char c) {
        if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
            return String.valueOf(Character.toUpperCase(c));
        }
        if (Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN) {
            Collator collator = Collator.getInstance(Locale.CHINA);
            String s = String.valueOf(c);
            // Scans from the last boundary down; the first boundary that c collates at or after
            // gives the initial at the same index. For example, a character between the second and
            // third boundaries gets "B", and one before the first boundary falls through to "#".
            for (int i = BOUNDARIES.length() - 1; i >= 0; i--) {
                if (collator.compare(s, String.valueOf(BOUNDARIES.charAt(i))) >= 0) {
                    return String.valueOf(INITIALS.charAt(i));
                }
            }
        }
        return "#";
    }
}
