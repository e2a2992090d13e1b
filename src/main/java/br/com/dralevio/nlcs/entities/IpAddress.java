/*
 * Entity subtype for an IP address. Each constructor also turns the text into an InetAddress, so
 * getIpAddress can hand back a parsed form.
 */
package br.com.dralevio.nlcs.entities;

import java.io.Serializable;
import java.net.InetAddress;
import java.net.UnknownHostException;

public class IpAddress extends Entity implements Serializable {
	
	private static final long serialVersionUID = 1L;

	protected InetAddress ipAddress;
	
	protected String ipType;
	
	public IpAddress(int start, String ip) {
		super(start, ip);
		this.type = "IP";
		try {
			// getByName parses a literal address directly but resolves a host name through the
			// name service. On failure, the stack trace is printed and ipAddress stays null.
			this.ipAddress = InetAddress.getByName(ip);
		} catch (UnknownHostException e) {
			e.printStackTrace();
		}
	}
	
	public IpAddress(String ip, String from) {
		super(ip, from);
		this.type = "IP";
		try {
			this.ipAddress = InetAddress.getByName(ip);
		} catch (UnknownHostException e) {
			e.printStackTrace();
		}
	}
	
	public IpAddress(int start, String value, String from) {
		super(start, value, from);
		this.type = "IP";
		try {
			this.ipAddress = InetAddress.getByName(value);
		} catch (UnknownHostException e) {
			e.printStackTrace();
		}
	}

	public InetAddress getIpAddress() {
		return ipAddress;
	}

	/**
	 * Nothing in this class assigns ipType, so this returns whatever a subclass or deserialization
	 * put there.
	 */
	public String getIpType() {
		return ipType;
	}

	@Override
	public String getType() {
		return "IP";
	}
}
