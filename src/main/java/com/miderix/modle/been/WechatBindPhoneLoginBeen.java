/*
 * Same code, message and UserData result as User, under its own type name.
 */
package com.miderix.modle.been;

public class WechatBindPhoneLoginBeen extends User {
}
