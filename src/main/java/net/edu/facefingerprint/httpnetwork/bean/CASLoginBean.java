package net.edu.facefingerprint.httpnetwork.bean;

import app.account.model.LoginUserInfo;

/**
 * The user a CAS login returns (login name, user id, tokens, bio status), as the CAS SDK reports it.
 */
public class CASLoginBean extends LoginUserInfo {
}
