/*
 * Immutable, serializable record of a keyword found in a text: its start offset and the matched
 * string, with the type fixed to "TERM".
 */
package br.com.dralevio.nlcs.entities;

import java.io.Serializable;

public class Term implements Serializable {

    private static final long serialVersionUID = 1L;

    private final int start;
    private final String value;
    private final String type;

    public Term(int start, String value) {
        this.start = start;
        this.value = value;
        this.type = "TERM";
    }

    public int getStart() {
        return start;
    }

    public String getValue() {
        return value;
    }

    /**
     * The end offset is exclusive: start 4 with value "spam" gives 8, the index just past the
     * match.
     */
    public int getStop() {
        return start + value.length();
    }

    public String getType() {
        return type;
    }
}
