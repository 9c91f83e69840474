/*
 * Declares five static final string constants, two prefixed WX and three prefixed UM, holding
 * third-party app identifiers and secrets going by their names.
 */
package com.welleria.evaluationmaster.constants;

/**
 * 第三方App信息
 *
 */

public class AppThirdInfo {

    public static final String WX_APP_ID = "WX_APP_ID_PLACEHOLDER";

    public static final String WX_APP_SECRET = "WX_APP_SECRET_PLACEHOLDER";

    public static final String UM_APP_KEY = "UM_APP_KEY_PLACEHOLDER";

    public static final String UM_MESSAGE_SECRET = "UM_MESSAGE_SECRET_PLACEHOLDER";

    public static final String UM_VERIFY_SECRET = "UM_VERIFY_SECRET_PLACEHOLDER";

}
