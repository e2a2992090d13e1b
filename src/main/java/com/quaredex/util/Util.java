package com.quaredex.util;

import com.quaredex.entity.Tag;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * Text helpers shared by the taggers. The lists they build stay sorted in natural String order,
 * because the taggers look them up with Collections.binarySearch.
 */
public class Util {

	private Util() {
	}

	/**
	 * Puts a catalog cell, trimmed and with single spaces, at its sorted place in the list. Empty
	 * cells and values already there are left out.
	 */
	public static void cleanCellArtificialData(String cell, ArrayList<String> list) {
		String value = removeWhitespace(cell);
		if (value.isEmpty())
			return;
		int index = Collections.binarySearch(list, value);
		if (index < 0)
			list.add(-index - 1, value);
	}

	/**
	 * A new sorted list of the entries without special characters and in lower case, as the flags
	 * say; empty entries are dropped and each value is kept once.
	 */
	public static ArrayList<String> normalizer(ArrayList<String> list, boolean removeSpecialCharacter, boolean applyLowerCase) {
		ArrayList<String> normalized = new ArrayList<String>();
		for (String entry : list) {
			if (removeSpecialCharacter)
				entry = removeSpecialCharacter(entry);
			if (applyLowerCase)
				entry = entry.toLowerCase();
			cleanCellArtificialData(entry, normalized);
		}
		return normalized;
	}

	/**
	 * Runs of white space become one space, and the ends are trimmed; null gives "".
	 */
	public static String removeWhitespace(String text) {
		if (text == null)
			return "";
		return text.replaceAll("\\s+", " ").trim();
	}

	/**
	 * Keeps only letters (accented ones included), digits and white space.
	 */
	public static String removeSpecialCharacter(String text) {
		if (text == null)
			return "";
		return removeWhitespace(text.replaceAll("[^\\p{L}\\p{Nd}\\s]", ""));
	}

	/**
	 * The word n-grams of the text, in order, each joined by one space.
	 */
	public static ArrayList<String> ngrams(int n, String text) {
		ArrayList<String> ngrams = new ArrayList<String>();
		String[] words = text.split(" ");
		for (int i = 0; i + n <= words.length; i++) {
			ngrams.add(String.join(" ", Arrays.copyOfRange(words, i, i + n)));
		}
		return ngrams;
	}

	/**
	 * Whether a tag of that code holds that content; a null content matches any.
	 */
	public static boolean hasTag(ArrayList<Tag> tags, String metadata, String content) {
		for (Tag tag : tags) {
			if (tag.getMetadata().equals(metadata) && (content == null || tag.getContent().equals(content)))
				return true;
		}
		return false;
	}
}
