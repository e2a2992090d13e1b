package br.com.dralevio.nlcs.entities;

import java.io.Serializable;

public class UnknownHost extends Entity implements Serializable {

    private static final long serialVersionUID = 1L;

    public UnknownHost(int start, String value) {
        super(start, value);
        this.type = "UNKNOWN HOST";
    }

    /**
     * Default constructor, only needs a value and where this Unknown Host was found.
     *
     * @param value
     * @param from
     */
    public UnknownHost(String value, String from) {
        super(value, from);
        this.type = "UNKNOWN HOST";
    }

    /**
     * Constructor, only needs a value, where this Unknown Host was found and If this entity if found in a specific position of a text.
     *
     * @param start
     * @param value
     * @param from
     */
    public UnknownHost(int start, String value, String from) {
        super(start, value, from);
        this.type = "UNKNOWN HOST";
    }

    @Override
    public String getType() {
        return "UNKNOWN HOST";
    }
}
