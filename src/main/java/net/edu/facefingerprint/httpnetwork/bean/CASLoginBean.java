package net.edu.facefingerprint.httpnetwork.bean;

import app.account.model.UserInfo2;

/**
 * The user a CAS login returns (login name, user id, tokens, bio status), as the CAS SDK reports it.
 */
public class CASLoginBean extends UserInfo2 {
}
