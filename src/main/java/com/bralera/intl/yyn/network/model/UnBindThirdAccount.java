package com.bralera.intl.yyn.network.model;

import androidx.annotation.Keep;

/**
 * JSON body of mid-api/auth/user/unBindThirdAccount. No caller builds one yet, so it carries no
 * fields of its own.
 */
@Keep
public class UnBindThirdAccount {
}
