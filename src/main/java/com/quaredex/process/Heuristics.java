package com.quaredex.process;

import com.quaredex.entity.Tag;
import com.quaredex.util.Util;

import java.util.ArrayList;

/**
 * Keeps the groups of name words that can be full names.
 */
public class Heuristics {

	/**
	 * A group is kept when its first word can be a first name (PERF) and its last word a last
	 * name (PERL). With removeRepeated, a group with the same contents as an earlier kept one is
	 * dropped.
	 */
	public ArrayList<ArrayList<Tag>> process(ArrayList<ArrayList<Tag>> groups, ArrayList<Tag> tags, boolean removeRepeated) {
		ArrayList<ArrayList<Tag>> fullNames = new ArrayList<ArrayList<Tag>>();
		ArrayList<String> kept = new ArrayList<String>();
		for (ArrayList<Tag> group : groups) {
			if (!Util.hasTag(tags, "PERF", group.get(0).getContent()) || !Util.hasTag(tags, "PERL", group.get(group.size() - 1).getContent()))
				continue;
			String name = contents(group);
			if (removeRepeated && kept.contains(name))
				continue;
			kept.add(name);
			fullNames.add(group);
		}
		return fullNames;
	}

	private String contents(ArrayList<Tag> group) {
		ArrayList<String> contents = new ArrayList<String>();
		for (Tag tag : group)
			contents.add(tag.getContent());
		return contents.toString();
	}
}
