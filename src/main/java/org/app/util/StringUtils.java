package org.app.util;

/**
 * String-related methods.
 * 
 */
public final class StringUtils
{
    // The arrays are not kept.
    static
    {
        final char whitespace[] = { ' ' };
        final char separators[] = { ' ', '=' };
    }

    /**
     * Replaces all occurrence of the string needle within haystack. This
     * repeats the replacement as long as the result still contains the search
     * string, unless the replacement itself contains it: then one pass is made.
     * This will always return a string buffer.
     * 
     * @param input
     *            The input. (haystack)
     * @param search
     *            The string to look for in the input (needle).
     * @param replacement
     *            The string to replace the string occurrences with in the
     *            input.
     * @return A StringBuffer with all instances of the search string replaced
     *         with the replace string.
     */
    public static StringBuffer replaceAll(final String input, final String search, final String replacement)
    {
        StringBuffer output = null;

        // Replace the needle with the replacement on the initial haystack.
        output = replaceOnce(input, search, replacement);

        // If no matches were found, return the string.
        if (output == null)
        {
            // No match still returns a new buffer holding the input, never null.
            return new StringBuffer(input);
        }

        // If we do have matches, continue replacing the needle in the same
        // haystack as long as we have matches.
        while (replacement.indexOf(search) == -1)
        {
            // Each pass rescans the whole result, so matches formed by a replacement are replaced
            // too: "aab" with search "ab" and replacement "b" becomes "ab", then "b".
            final StringBuffer newOutput = replaceOnce(output.toString(), search, replacement);

            // If there are no replacements left, end it and return the
            // current buffer.
            if (newOutput == null)
            {
                return output;
            }

            output = newOutput;
        }
        return output;
    }

    /**
     * Replaces every occurrence of the search with the replacement string in
     * one pass. Text after the last occurrence is kept as it is. This returns
     * null if no match is found.
     * 
     * @param input
     *            The input. (haystack)
     * @param search
     *            The string to look for in the input (needle).
     * @param replacement
     *            The string to replace the string occurrences with in the
     *            input.
     * @return A StringBuffer with the search string replaced with the replace
     *         string, or null if there was no match.
     */
    private static StringBuffer replaceOnce(final String input, final String search, final String replacement)
    {
        final StringBuffer theStringBuffer = new StringBuffer();

        int sCount = 0;
        final int inputLength = input.length();
        final int searchLength = search.length();

        int sIndex = input.indexOf(search);

        if (sIndex == -1)
        {
            return null;
        }

        // If there are other occurrences, add until the indexOf() does not
        // return -1.
        while (sIndex != -1)
        {
            // Copies the text between the end of the previous match and this match.
            theStringBuffer.append(input.substring(sCount, sIndex));
            theStringBuffer.append(replacement);

            // Mark the current position as the last attempted index.
            sCount = sIndex + searchLength;
            // The search resumes after the match, so overlapping matches count once per pass: in
            // "aaa" the search "aa" matches only at 0.
            sIndex = input.indexOf(search, sCount);
        }

        // Append the text after the last occurrence.
        if (sCount < inputLength)
        {
            theStringBuffer.append(input.substring(sCount, inputLength));
        }

        return theStringBuffer;
    }

    /**
     * Splits the string using the specified delimiter. This will not split
     * quotation areas in the string. If the delimiter is not found, the
     * original string will be the only item.
     * 
     * @param input
     *            The input string to split.
     * @param delimiter
     *            The delimiter to look for.
     * @return A list with all slices.
     */
    public static ObjectList split(final String input, final String delimiter)
    {
        final ObjectList vector = new ObjectList();

        final int len = delimiter.length();
        int quoteStart, quoteEnd;
        String remains = input;

        while (true)
        {
            final int pos = remains.indexOf(delimiter);

            // The remainder is always added, even if empty: "a," split on "," gives "a" and an
            // empty string. Leading and repeated delimiters leave no empty slices.
            if (pos == -1)
            {
                vector.add(remains);
                return vector;
            }

            // Empty slices before the delimiter are skipped.
            if (pos > 0)
            {
                quoteStart = remains.indexOf('"');
                quoteEnd = remains.indexOf('"', quoteStart + 1);

                // If a closed quote starts before the delimiter position
                if (quoteStart < pos && quoteStart >= 0 && quoteEnd != -1)
                {
                    // A quote before the delimiter keeps everything up to the closing quote as one
                    // slice, quotes included, and drops any text before the opening quote.
                    // Example: the input '"a b" c' split on a space gives '"a b"' and 'c'. A quote
                    // that is never closed splits as plain text.
                    vector.add(remains.substring(quoteStart, quoteEnd) + "\"");
                    remains = remains.substring(quoteEnd + 1);

                    continue;
                }
                else
                {
                    vector.add(remains.substring(0, pos));
                }
            }

            remains = remains.substring(pos + len);
        }
    }

    /**
     * Unquotes the given string. This assumes the string is quoted and hence
     * removes the bounding quotation marks. This function checks whether the
     * string has quotation marks at first char and last char.
     * 
     * @param input
     *            The string to unquote and return.
     * @return The string without the bounding quote.
     */
    public static String unquote(final String input)
    {
        if (input == null)
        {
            return null;
        }

        final int iSize = input.length();

        // Check whether the input is at least 2 or more chars, the first char
        // is a quote and the last char is a quote.
        if (iSize > 1 && input.charAt(0) == '"' && input.charAt(iSize - 1) == '"')
        {
            return input.substring(1, input.length() - 1);
        }

        return input;
    }

}
