package com.velreria.camera;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.collection.SparseArrayCompat;

/**
 * Immutable class for describing proportional relationship between width and height.
 */
public class AspectRatio implements Comparable<AspectRatio>, Parcelable {

    /**
     * Keyed first by reduced numerator, then by reduced denominator, so of() hands back one shared
     * instance for each ratio.
     */
    private static final SparseArrayCompat<SparseArrayCompat<AspectRatio>> cache =
            new SparseArrayCompat<>(16);

    private final int numerator;

    private final int denominator;

    /**
     * Private constructor.
     *
     * @param x Term x.
     * @param y Term y.
     */
    private AspectRatio(int x, int y) {
        numerator = x;
        denominator = y;
    }

    /**
     * Parses string representation (ex. "4:3").
     *
     * @param s String representation of aspect ratio.
     * @return Instance of the AspectRatio class.
     * @throws IllegalArgumentException Malformed aspect ratio expression.
     */
    public static AspectRatio parse(String s) {
        // Splits at the first colon only, so "4:3:2" fails parsing "3:2". Any non-integer part,
        // spaces included, is rethrown as IllegalArgumentException.
        int position = s.indexOf(':');
        if (position == -1) {
            throw new IllegalArgumentException("Malformed aspect ratio: " + s);
        }
        try {
            int x = Integer.parseInt(s.substring(0, position));
            int y = Integer.parseInt(s.substring(position + 1));
            return of(x, y);
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("Malformed aspect ratio: " + s, e);
        }
    }

    /**
     * Returns instance of class AspectRatio given values for x and y terms after simplification.
     *
     * @param x Term x.
     * @param y Term y.
     * @return AspectRatio instance with reduced terms.
     */
    public static AspectRatio of(int x, int y) {
        // Reduces to lowest terms so equal ratios share one cache entry. For example, gcd(1920,
        // 1080) = 120, giving 16:9. When both terms are zero, gcd is 0 and the division throws
        // ArithmeticException.
        int gcd = gcd(x, y);
        x /= gcd;
        y /= gcd;
        SparseArrayCompat<AspectRatio> arrayX = cache.get(x);
        if (arrayX == null) {
            AspectRatio ratio = new AspectRatio(x, y);
            arrayX = new SparseArrayCompat<>();
            arrayX.put(y, ratio);
            cache.put(x, arrayX);
            return ratio;
        } else {
            AspectRatio ratio = arrayX.get(y);
            if (ratio == null) {
                ratio = new AspectRatio(x, y);
                arrayX.put(y, ratio);
            }
            return ratio;
        }
    }

    /**
     * @return the ratio with numerator and denominator swapped
     */
    public AspectRatio inverse() {
        return of(denominator, numerator);
    }

    /**
     * @return float ratio value
     */
    public float toFloat() {
        // Float division, so a ratio like 1:0 yields Infinity instead of throwing.
        return (float) numerator / denominator;
    }


    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        if (obj instanceof AspectRatio) {
            AspectRatio ratio = (AspectRatio) obj;
            // Comparing terms is enough because of() always stores reduced terms.
            return numerator == ratio.numerator && denominator == ratio.denominator;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // assuming most sizes are <2^16, doing a rotate will give us perfect hashing
        return denominator ^ ((numerator << 16) | (numerator >>> 16));
    }

    @Override
    public String toString() {
        return numerator + ":" + denominator;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(numerator);
        out.writeInt(denominator);
    }

    public static final Creator<AspectRatio> CREATOR = new Creator<AspectRatio>() {
        @Override
        public AspectRatio createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so this reads numerator then denominator,
            // the order writeToParcel wrote them. Going through of() returns the cached instance.
            return AspectRatio.of(in.readInt(), in.readInt());
        }

        @Override
        public AspectRatio[] newArray(int size) {
            return new AspectRatio[size];
        }
    };

    public int getNumerator() {
        return numerator;
    }

    /**
     * Returns {@code true} if this aspect ratio's value equals to that of {@code size}'s.
     *
     * @param size The size to be tested.
     * @return {@code true} if {@code size} has the same aspect ratio.
     */
    public boolean matches(Size size) {
        // Reduces the size the same way, e.g. 1280x720 becomes 16:9 and matches 16:9.
        int gcd = gcd(size.getWidth(), size.getHeight());
        int x = size.getWidth() / gcd;
        int y = size.getHeight() / gcd;
        return numerator == x && denominator == y;
    }

    @Override
    public int compareTo(@NonNull AspectRatio o) {
        // Ratios with different terms never return 0; they are ordered by their float values.
        if (equals(o)) {
            return 0;
        } else if (toFloat() - o.toFloat() > 0) {
            return 1;
        } else {
            return -1;
        }
    }

    public int getDenominator() {
        return denominator;
    }

    /**
     * Euclid's algorithm. gcd(x, 0) is x, and gcd(0, 0) is 0.
     */
    private static int gcd(int x, int y) {
        while (y != 0) {
            int z = x;
            x = y;
            y = z % y;
        }
        return x;
    }

}
