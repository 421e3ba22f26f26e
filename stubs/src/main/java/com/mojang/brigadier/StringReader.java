// Stand-in for Brigadier's StringReader: a cursor over a command line.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.function.Function;

public class StringReader {
    private final String string;
    private int cursor;

    public StringReader(String string) {
        this.string = string;
    }

    public String getString() { return string; }
    public int getCursor() { return cursor; }
    public void setCursor(int cursor) { this.cursor = cursor; }
    public boolean canRead() { return cursor < string.length(); }
    public char peek() { return string.charAt(cursor); }
    public void skip() { cursor++; }
    public String getRemaining() { return string.substring(cursor); }

    /** Reads up to the next space. */
    public String readWord() {
        int start = cursor;
        while (canRead() && peek() != ' ') cursor++;
        return string.substring(start, cursor);
    }

    public String readUnquotedString() {
        int start = cursor;
        while (canRead() && isAllowedInUnquotedString(peek())) cursor++;
        return string.substring(start, cursor);
    }

    public static boolean isAllowedInUnquotedString(char c) {
        return c >= '0' && c <= '9' || c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z' || c == '_' || c == '-' || c == '.' || c == '+';
    }

    /** A string in double or single quotes (backslash escapes the next character), else an unquoted one. */
    public String readString() throws CommandSyntaxException {
        if (!canRead() || peek() != '"' && peek() != '\'') return readUnquotedString();
        char quote = string.charAt(cursor++);
        StringBuilder result = new StringBuilder();
        while (canRead()) {
            char c = string.charAt(cursor++);
            if (c == quote) return result.toString();
            // Brigadier lets a backslash escape only the quote or another backslash and throws on
            // anything else; this stub accepts any escaped character.
            if (c == '\\' && canRead()) c = string.charAt(cursor++);
            result.append(c);
        }
        throw error("Unclosed quoted string");
    }

    public double readDouble() throws CommandSyntaxException { return readNumber(Double::parseDouble, "double"); }
    public int readInt() throws CommandSyntaxException { return readNumber(Integer::parseInt, "integer"); }

    private <T> T readNumber(Function<String, T> parser, String kind) throws CommandSyntaxException {
        int start = cursor;
        while (canRead() && (Character.isDigit(peek()) || peek() == '.' || peek() == '-')) cursor++;
        String number = string.substring(start, cursor);
        try {
            return parser.apply(number);
        } catch (NumberFormatException e) {
            // Brigadier puts the cursor back at the number's start before an invalid-number error;
            // here it stays after the number.
            throw error(number.isEmpty() ? "Expected " + kind : "Invalid " + kind + " '" + number + "'");
        }
    }

    /** An error at the cursor, shown as the game shows it: the command up to there, then <--[HERE]. */
    public CommandSyntaxException error(String message) {
        return new CommandSyntaxException(message + " at position " + cursor + ": " + string.substring(0, cursor) + "<--[HERE]");
    }
}
