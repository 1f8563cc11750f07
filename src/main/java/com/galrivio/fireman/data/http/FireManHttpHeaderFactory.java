package com.galrivio.fireman.data.http;

import com.galrivio.imetis.data.http.ImetisHttpHeaderFactory;

/**
 * The log SDK's headers are the tracking SDK's: both SDKs keep their log_business_api token in the
 * same SharedPreferencesUtil file, so createHeader(context, TOKEN) gives "token_type access_token".
 */
public class FireManHttpHeaderFactory extends ImetisHttpHeaderFactory {
}
