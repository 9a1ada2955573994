/*
 * Pairs a username with device and user-info data, built from JSON by Gson. getInstance falls back
 * to the bean stored in app preferences, then to a blank one, and the tester checks compare the
 * user-info card number against fixed lists.
 */
package es.brararex.travelclub.beans;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import es.brararex.travelclub.AppPreferences;

public class UserBean {

   @SerializedName("username")
   private String username;
   @SerializedName("device")
   private DeviceBean deviceBean;
   @SerializedName("userinfo")
   private UserinfoBean userinfoBean;

   public static UserBean deserialize(String json) {
      // Null JSON yields an empty bean whose user info is null, unlike getInstance's last
      // fallback.
      return json != null ? new Gson().fromJson(json, UserBean.class) : new UserBean();
   }
   public String getUsername() {
      return this.username;
   }

   public void setUsername(String aUsername) {
      this.username = aUsername;
   }

   public DeviceBean getDeviceBean() {
      return this.deviceBean;
   }

   public void setDeviceBean(DeviceBean aDeviceBean) {
      this.deviceBean = aDeviceBean;
   }

   public UserinfoBean getUserinfoBean() {
      return this.userinfoBean;
   }

   public void setUserinfoBean(UserinfoBean aUserinfoBean) {
      this.userinfoBean = aUserinfoBean;
   }

   public String serialize() {
      return (new Gson()).toJson(this);
   }

   /**
    * Result is never null. A given bean is used only if it already has user info; otherwise the
    * preferences copy is returned as stored, so its user info may still be null.
    */
   public static UserBean getInstance(UserBean newUserBean) {
      if(newUserBean != null && newUserBean.getUserinfoBean() != null) {
         return newUserBean;
      } else {
         UserBean sharedPref = AppPreferences.getInstance().getUserBean();
         if(sharedPref == null) {
            // This blank bean gets an empty UserinfoBean so callers can read fields without a null
            // check.
            sharedPref = new UserBean();
            sharedPref.setUserinfoBean(new UserinfoBean());
         }
         return sharedPref;
      }
   }

   public boolean isTester() {
      String[] beta = {"000000001","000000002","000000003","000000004","000000005","000000006","000000007","000000008","000000009","000000010","000000011","000000012","000000013"};
      if(this.getUserinfoBean() != null) {
         String tc_number = this.getUserinfoBean().getTcNumber();
         for(int i = 0; i < beta.length; ++i) {
            // The list entry is the receiver, so a null card number just fails to match; no user
            // info also returns false.
            if(beta[i].equals(tc_number)) {
               return true;
            }
         }
      }
      return false;
   }
   /**
    * Same matching as isTester, over a different list; the two lists overlap only in part.
    */
   public boolean isTesterV2() {
      String[] beta = {"000000007","000000013","000000002","000000004","000000009","000000010","000000011","000000012","000000003","000000014"};
      if(this.getUserinfoBean() != null) {
         String tc_number = this.getUserinfoBean().getTcNumber();
         for(int i = 0; i < beta.length; ++i) {
            if(beta[i].equals(tc_number)) {
               return true;
            }
         }
      }
      return false;
   }

   public boolean hasVirtualCard() {
      return true;
   }
}
