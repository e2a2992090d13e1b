package com.quaredex.process;

import br.com.dralevio.nlcs.entities.Entity;
import br.com.dralevio.nlcs.entities.Message;
import br.com.dralevio.nlcs.facade.NamedEntityRecognition;

import com.quaredex.entity.Tag;
import com.quaredex.util.Util;

import java.util.ArrayList;

/**
 * Tags a message with what the regular-expression and Extractor finders of NamedEntityRecognition
 * find: URLs, users, hash and cash tags, IPs, e-mails and dates.
 */
public class RegularExpressionDataTagger {

	/**
	 * Uses the message's tokens where set, else its description split on white space.
	 */
	public ArrayList<Tag> processTagger(Message message) {
		String[] tokens;
		if (message.getTokens() != null)
			tokens = message.getTokens().toArray(new String[0]);
		else
			tokens = Util.removeWhitespace(message.getAlertDescription()).split(" ");

		ArrayList<Tag> tagList = new ArrayList<Tag>();
		for (Entity entity : NamedEntityRecognition.nameFinder(message.getAlertDescription(), new String[][] {tokens})) {
			Tag tag = new Tag();
			tag.setContent(entity.getValue());
			tag.setMetadata(entity.getType());
			tag.setNgramSize(entity.getValue().split(" ").length);
			tagList.add(tag);
		}
		return tagList;
	}
}
