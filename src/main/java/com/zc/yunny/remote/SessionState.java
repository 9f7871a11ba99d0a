package com.zc.yunny.remote;

import android.net.Uri;

import com.freerdp.freerdpcore.services.LibFreeRDP;

/**
 * One RDP session: the native instance handle and what to connect it with, either a FreeRDP
 * command line or an rdp uri.
 */
public class SessionState {
	private long instance;
	private String[] cmdLine;
	private Uri openUri;

	public SessionState(long instance, String[] cmdLine) {
		this.instance = instance;
		this.cmdLine = cmdLine;
	}

	public SessionState(long instance, Uri openUri) {
		this.instance = instance;
		this.openUri = openUri;
	}

	public long getInstance() {
		return instance;
	}

	/**
	 * Hands the connection settings to the instance and connects it. The result comes back
	 * through GlobalApp's event listener. A uri session is turned into the same command line
	 * ("/v:host:port", "/u:user").
	 */
	public void connect() {
		String[] args = cmdLine;
		if (args == null) {
			String host = openUri.getHost();
			if (openUri.getPort() > 0)
				host = host + ":" + openUri.getPort();
			if (openUri.getUserInfo() != null)
				args = new String[]{"yunny", "/v:" + host, "/u:" + openUri.getUserInfo()};
			else
				args = new String[]{"yunny", "/v:" + host};
		}
		LibFreeRDP.setConnectionInfo(instance, args);
		LibFreeRDP.connect(instance);
	}
}
