package br.com.dralevio.nlcs.entities;

import java.io.Serializable;

public class User extends Entity implements Serializable {

    private static final long serialVersionUID = 1L;

    protected String alias; // campo determinado para pegar uma referencia do nome real caso o username seja anonimo
    protected String profile; // campo para informar o perfil do usuário

    public User(int start, String username) {
        super(start, username);
        type = "USER";
    }

    /**
     * Default constructor, only needs an username and where this username was
     * found.
     *
     * @param username
     * @param from
     */
    public User(String username, String from) {
        super(username, from);
        type = "USER";
    }

    /**
     * Constructor, only needs an username, where this username was found and If
     * this entity if found in a specific position of a text.
     *
     * @param start
     * @param username
     * @param from
     */
    public User(int start, String username, String from) {
        super(start, username, from);
        type = "USER";
    }

    public String getUsername() {
        return value;
    }

    public void setUsername(String username) {
        this.value = username;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getProfile() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    @Override
    public String getType() {
        return "USER";
    }
}
