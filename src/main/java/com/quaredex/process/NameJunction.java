package com.quaredex.process;

import br.com.dralevio.nlcs.entities.Message;

import com.quaredex.entity.Tag;
import com.quaredex.util.Util;

import java.util.ArrayList;

/**
 * Joins the consecutive words of a message that are tagged as first or last names into groups,
 * the candidates for full names.
 */
public class NameJunction {

	/**
	 * Each run of two or more consecutive name words is one group: per word, the first of its
	 * one-word PERF or PERL tags in list order. The groups come in text order.
	 */
	public ArrayList<ArrayList<Tag>> junction(Message message, ArrayList<Tag> tags) {
		ArrayList<ArrayList<Tag>> groups = new ArrayList<ArrayList<Tag>>();
		ArrayList<Tag> group = new ArrayList<Tag>();
		for (String word : Util.removeWhitespace(message.getAlertDescription()).split(" ")) {
			Tag name = findName(word, tags);
			if (name != null) {
				group.add(name);
				continue;
			}
			if (group.size() >= 2)
				groups.add(group);
			group = new ArrayList<Tag>();
		}
		if (group.size() >= 2)
			groups.add(group);
		return groups;
	}

	private Tag findName(String word, ArrayList<Tag> tags) {
		String key = Util.removeSpecialCharacter(word).toLowerCase();
		for (Tag tag : tags) {
			if (tag.getNgramSize() == 1 && (tag.getMetadata().equals("PERF") || tag.getMetadata().equals("PERL"))
					&& Util.removeSpecialCharacter(tag.getContent()).toLowerCase().equals(key))
				return tag;
		}
		return null;
	}
}
