/*
 * Stand-in for the language packs of the maker's cloud (served by CloudServer on
 * common/getCompanyLanguagePacketContent.do): one text for each key the app looks up.
 */
package com.renvazo.stubs.cloud;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The keys the app asks for (those of LanguageConstant and every getStringValue literal), and a
 * text for each made of its key's words: CONGA_LG_ForgotYourPassword gives "Forgot Your Password".
 */
final class LanguagePack {

    /** Codes of the languages a pack is served for. */
    static final List<String> LANGUAGES = Arrays.asList("en", "de", "it", "fr", "es", "pt");

    private static final String[] KEYS = {
            "COM_ConnectToServerTimedOutPleaseTryAgainLater",
            "CONGA_CL_Area",
            "CONGA_CL_Connect",
            "CONGA_CL_Connected",
            "CONGA_CL_DeleteRobotXXX",
            "CONGA_CL_ErrorDetails",
            "CONGA_CL_Firmware",
            "CONGA_CL_InfoRobot",
            "CONGA_CL_Model",
            "CONGA_CL_NMode",
            "CONGA_CL_Name",
            "CONGA_CL_NotConnected",
            "CONGA_CL_RobotControl",
            "CONGA_CL_RobotNameShouldBeFilled",
            "CONGA_CL_Robots",
            "CONGA_CL_STATE_BatteryFull",
            "CONGA_CL_STATE_Charging",
            "CONGA_CL_STATE_Cleaning",
            "CONGA_CL_STATE_Connected",
            "CONGA_CL_STATE_Error",
            "CONGA_CL_STATE_Finished",
            "CONGA_CL_STATE_Offline",
            "CONGA_CL_STATE_Stop",
            "CONGA_CL_SaveChanges",
            "CONGA_CL_Spot",
            "CONGA_CL_Status",
            "CONGA_CL_TheRobotIsNotConnected",
            "CONGA_CL_Version",
            "CONGA_CL_Yes",
            "CONGA_CL_ZMode",
            "CONGA_COM_AErrorOccuredWithXXX",
            "CONGA_COM_AccountLinkedToDifferentRobot",
            "CONGA_COM_Cancel",
            "CONGA_COM_Confirm",
            "CONGA_COM_ConnectionTimedOutPleaseCheckNetwork",
            "CONGA_COM_ErrorDetails",
            "CONGA_COM_ErrorTitle",
            "CONGA_COM_LackOfAuthorityNotUseFunction",
            "CONGA_COM_NO",
            "CONGA_COM_NetworkIsNotStableOperationMayDelay",
            "CONGA_COM_NoNetworkDetected",
            "CONGA_COM_Notice",
            "CONGA_COM_OperationFailed",
            "CONGA_COM_OperationFinishedSuccessfully",
            "CONGA_COM_RestartAPP",
            "CONGA_COM_Setting",
            "CONGA_COM_ShowAllData",
            "CONGA_COM_Tips",
            "CONGA_COM_TryAgain",
            "CONGA_CT_Accept",
            "CONGA_CT_Call",
            "CONGA_CT_CapitalEmail",
            "CONGA_CT_ChangeNames",
            "CONGA_CT_CurrentPassword",
            "CONGA_CT_DeleteThisUser",
            "CONGA_CT_Error",
            "CONGA_CT_ErrorNotification",
            "CONGA_CT_FAQS",
            "CONGA_CT_FAQsAndVideos",
            "CONGA_CT_Help",
            "CONGA_CT_LogOut",
            "CONGA_CT_NAMEANDSURNAME",
            "CONGA_CT_NewPasswordCannotSameAs",
            "CONGA_CT_NewPasswordDoesNotMatchPreviousOne",
            "CONGA_CT_NicknameShouldBeFilled",
            "CONGA_CT_PasswordSaved",
            "CONGA_CT_ReceiveNotifications",
            "CONGA_CT_SendEmail",
            "CONGA_CT_TakeAPicture",
            "CONGA_CT_UploadAPicture",
            "CONGA_CT_UserInfo",
            "CONGA_CT_UserInformation",
            "CONGA_CT_UserManual",
            "CONGA_CWF_AddRobotFailed",
            "CONGA_CWF_CannotScanHotspots",
            "CONGA_CWF_Charger",
            "CONGA_CWF_ChooseAnotherWiFiNetwork",
            "CONGA_CWF_ClickAgainToQuitAPP",
            "CONGA_CWF_ConfirmTheSelectedRobotModelIsCorrect ",
            "CONGA_CWF_ConnectWiFiManually",
            "CONGA_CWF_ConnectingRobotToWiFi",
            "CONGA_CWF_ConnectingTheRobotToAPP",
            "CONGA_CWF_ConnectingToRobot",
            "CONGA_CWF_ConnectionTo90Seconds",
            "CONGA_CWF_Error",
            "CONGA_CWF_FamilyWiFiIsNotStable",
            "CONGA_CWF_FollowTheInstructionsBelowWithXXX",
            "CONGA_CWF_GPSAuthorityDoesnotOpen",
            "CONGA_CWF_GPSDoesNotOpenMayCauseWiFiCanotBeObtained",
            "CONGA_CWF_GoToMobileSettings",
            "CONGA_CWF_KeepTheRobotConnected",
            "CONGA_CWF_LackGPSORLocationPermission",
            "CONGA_CWF_LackSystemPermission",
            "CONGA_CWF_Linking",
            "CONGA_CWF_LinkingError",
            "CONGA_CWF_MakeSureRobotIsProductOurCompany",
            "CONGA_CWF_Mopa",
            "CONGA_CWF_MopaDesc",
            "CONGA_CWF_NetworkDoesNotHavePassword",
            "CONGA_CWF_Next",
            "CONGA_CWF_PleaseConnectWiFi",
            "CONGA_CWF_ResetDeviceFirstContent",
            "CONGA_CWF_ResetDeviceSecondContent",
            "CONGA_CWF_ReturnHomePage",
            "CONGA_CWF_ReturnToAPP",
            "CONGA_CWF_RobotConnnectWitAPPTimedIOut",
            "CONGA_CWF_RobotIsNotCompatibleWith5GHz",
            "CONGA_CWF_RobotLinked",
            "CONGA_CWF_RobotNeedResetThenCanConnnect",
            "CONGA_CWF_RobotNotBelongToTheCompany",
            "CONGA_CWF_RobotTightenedToSafetyRope",
            "CONGA_CWF_SKIP",
            "CONGA_CWF_SafetyRope",
            "CONGA_CWF_SelectYourRobotWiFiYYY",
            "CONGA_CWF_SendingMessageToRobot",
            "CONGA_CWF_SendingMessageToRobotFailed",
            "CONGA_CWF_ServerDataError",
            "CONGA_CWF_TheSystemSettingsPermissionIsNotEnabled",
            "CONGA_CWF_TheWiFiIsYouWantConnect",
            "CONGA_CWF_TryAgain",
            "CONGA_CWF_TryAgainConnectWiFi",
            "CONGA_CWF_Understood",
            "CONGA_CWF_WhatThePasswordForXXX",
            "CONGA_CWF_WiFiIsNotActivated",
            "CONGA_CWF_WiFiNameIsTooLong",
            "CONGA_CWF_WiFiPasswordIsTooLong",
            "CONGA_CWF_YesContinue",
            "CONGA_CWF_YouDoNotConnectWithWiFiOfRobot",
            "CONGA_LG_AlreadyHaveAnAccount",
            "CONGA_LG_BiometricVerification",
            "CONGA_LG_ByLoggingInYouAccept",
            "CONGA_LG_ByRegisteringYouAccept",
            "CONGA_LG_Cancel",
            "CONGA_LG_Change",
            "CONGA_LG_ChangePassword",
            "CONGA_LG_ConfirmNewPassword",
            "CONGA_LG_DoNotHaveAnAccount",
            "CONGA_LG_EmailAddress",
            "CONGA_LG_EmailDoesNotMatchPreviousOne",
            "CONGA_LG_ForgotYourPassword",
            "CONGA_LG_IncorrectEmailAddressFormat",
            "CONGA_LG_LogIn",
            "CONGA_LG_NewPassword",
            "CONGA_LG_Password",
            "CONGA_LG_PasswordDoesNotMatchPreviousOne",
            "CONGA_LG_PasswordIsWrongCheckAgain",
            "CONGA_LG_PrivacyPolicy",
            "CONGA_LG_RecoverPassword",
            "CONGA_LG_Register",
            "CONGA_LG_Registration",
            "CONGA_LG_RegistrationVerification",
            "CONGA_LG_RememberMe",
            "CONGA_LG_RepeatEmailAddress",
            "CONGA_LG_RepeatPassword",
            "CONGA_LG_SendCode",
            "CONGA_LG_ThePasswordMustContain",
            "CONGA_LG_VerificationCodeSent",
            "CONGA_LG_VerificationFailed",
            "CONGA_LG_Windroid",
            "CONGA_LG_WrongEmailAddress",
            "CONGA_LG_WrongPassword",
            "CONGA_LG_WrongPasswordPleaseCheck",
            "CONGA_MA_ContinueCleaningLastRobots",
            "CONGA_MA_Control",
            "CONGA_MA_FollowingAtHand",
            "CONGA_MA_Hello",
            "CONGA_MA_LasUse",
            "CONGA_MA_Notifications",
            "CONGA_MA_Profile",
            "CONGA_MA_Robot",
            "CONGA_MA_SearchForAnotherRobot",
            "CONGA_MA_SearchRobot",
            "CONGA_MA_StartConfiguring",
            "CONGA_MA_YourWinDroidRobot",
            "CONGA_MA_passwordOfYourWiFi",
            "CT_OriginalPasswordIncorrect"
    };

    private LanguagePack() {
    }

    /**
     * The pack of a language: every key with its words, plus "languageVer".
     */
    static Map<String, String> pack(String languageCode) {
        Map<String, String> pack = new LinkedHashMap<>();
        for (String key : KEYS) {
            pack.put(key, words(key));
        }
        pack.put("languageVer", version(languageCode));
        return pack;
    }

    /**
     * Changes whenever a key or a text changes.
     */
    static String version(String languageCode) {
        int hash = languageCode.hashCode();
        for (String key : KEYS) {
            hash = 31 * hash + key.hashCode();
            hash = 31 * hash + words(key).hashCode();
        }
        return Integer.toHexString(hash);
    }

    /**
     * Drops the upper-case prefixes (CONGA_, LG_, CL_STATE_...) and splits the rest at
     * underscores, at each capital that follows a small letter or a digit, and before the capital
     * that starts a word after an abbreviation (GPSAuthority gives "GPS Authority"), and before a
     * number.
     */
    static String words(String key) {
        String rest = key.trim();
        int cut;
        while ((cut = rest.indexOf('_')) > 0 && rest.substring(0, cut).equals(rest.substring(0, cut).toUpperCase())
                && cut + 1 < rest.length()) {
            rest = rest.substring(cut + 1);
        }
        StringBuilder words = new StringBuilder();
        for (int i = 0; i < rest.length(); i++) {
            char c = rest.charAt(i);
            if (c == '_') {
                words.append(' ');
                continue;
            }
            if (i > 0 && Character.isUpperCase(c)) {
                char before = rest.charAt(i - 1);
                boolean wordFollows = i + 2 < rest.length() && Character.isLowerCase(rest.charAt(i + 1))
                        && Character.isLowerCase(rest.charAt(i + 2));
                if (Character.isLowerCase(before) || Character.isDigit(before)
                        || (Character.isUpperCase(before) && wordFollows)) {
                    words.append(' ');
                }
            }
            if (i > 0 && Character.isDigit(c) && Character.isLetter(rest.charAt(i - 1))) {
                words.append(' ');
            }
            words.append(c);
        }
        return words.toString().replaceAll(" +", " ").trim();
    }
}
