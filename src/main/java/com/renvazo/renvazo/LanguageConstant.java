/*
 * Declares only public static final String constants; there are no methods and no state. Most
 * values repeat their own field name, and the section comments group the keys by prefix. Any text
 * that a key stands for is kept outside this class. Each value is a compile-time constant, so
 * javac copies it into every class that references it. A changed value therefore reaches those
 * classes only after they are recompiled too.
 */
package com.renvazo.renvazo;

/*
 * Define constant for language string keys.
 */
public class LanguageConstant {

    //language version key
    public static final String LANGUAGEVER = "languageVer";
    //CONGA_LG/* are common string for login change password
    public static final String CONGA_LG_Register = "CONGA_LG_Register";
    /**
     * Registering and logging in each have their own key (this one and the next). A screen can
     * resolve one of them without the other.
     */
    public static final String CONGA_LG_ByRegisteringYouAccept = "CONGA_LG_ByRegisteringYouAccept";
    public static final String CONGA_LG_ByLoggingInYouAccept = "CONGA_LG_ByLoggingInYouAccept";
    /**
     * The value holds only the key. No password rule is defined or enforced in this class.
     */
    public static final String CONGA_LG_ThePasswordMustContain = "CONGA_LG_ThePasswordMustContain";
    /**
     * RepeatPassword and RepeatEmailAddress sit beside the mismatch keys further down. Each is
     * still a separate string that has to be resolved on its own.
     */
    public static final String CONGA_LG_RepeatPassword = "CONGA_LG_RepeatPassword";
    public static final String CONGA_LG_RepeatEmailAddress = "CONGA_LG_RepeatEmailAddress";
    public static final String CONGA_LG_EmailAddress = "CONGA_LG_EmailAddress";
    public static final String CONGA_LG_Password = "CONGA_LG_Password";
    /**
     * NewPassword and ConfirmNewPassword are separate keys from the plain Password key above.
     * Renaming one value leaves the others unchanged.
     */
    public static final String CONGA_LG_NewPassword = "CONGA_LG_NewPassword";
    public static final String CONGA_LG_ConfirmNewPassword = "CONGA_LG_ConfirmNewPassword";
    public static final String CONGA_LG_IncorrectEmailAddressFormat = "CONGA_LG_IncorrectEmailAddressFormat";
    public static final String CONGA_LG_LogIn = "CONGA_LG_LogIn";
    public static final String CONGA_LG_Windroid = "CONGA_LG_Windroid";
    public static final String CONGA_LG_AlreadyHaveAnAccount = "CONGA_LG_AlreadyHaveAnAccount";
    public static final String CONGA_LG_DoNotHaveAnAccount = "CONGA_LG_DoNotHaveAnAccount";
    public static final String CONGA_LG_RecoverPassword = "CONGA_LG_RecoverPassword";
    public static final String CONGA_LG_ForgotYourPassword = "CONGA_LG_ForgotYourPassword";
    /**
     * Change and Cancel here carry the LG prefix. They are different strings from the COM and CT
     * keys with similar names, so each needs its own entry wherever keys are resolved.
     */
    public static final String CONGA_LG_Change = "CONGA_LG_Change";
    public static final String CONGA_LG_Cancel = "CONGA_LG_Cancel";
    public static final String CONGA_LG_RememberMe = "CONGA_LG_RememberMe";
    public static final String CONGA_LG_PrivacyPolicy = "CONGA_LG_PrivacyPolicy";
    /**
     * The verification keys (code sent, biometric, failed, send code, registration) are plain
     * labels. No verification logic lives in this class.
     */
    public static final String CONGA_LG_VerificationCodeSent = "CONGA_LG_VerificationCodeSent";
    public static final String CONGA_LG_BiometricVerification = "CONGA_LG_BiometricVerification";
    public static final String CONGA_LG_VerificationFailed = "CONGA_LG_VerificationFailed";
    public static final String CONGA_LG_SendCode = "CONGA_LG_SendCode";
    public static final String CONGA_LG_RegistrationVerification = "CONGA_LG_RegistrationVerification";
    public static final String CONGA_LG_ChangePassword = "CONGA_LG_ChangePassword";
    public static final String CONGA_LG_Registration = "CONGA_LG_Registration";
    /**
     * These two mismatch keys use the LG prefix. The CT section has its own
     * NewPasswordDoesNotMatchPreviousOne key with a different value.
     */
    public static final String CONGA_LG_EmailDoesNotMatchPreviousOne = "CONGA_LG_EmailDoesNotMatchPreviousOne";
    public static final String CONGA_LG_PasswordDoesNotMatchPreviousOne = "CONGA_LG_PasswordDoesNotMatchPreviousOne";
    public static final String CONGA_LG_WrongEmailAddress = "CONGA_LG_WrongEmailAddress";
    /**
     * WrongPassword, PasswordIsWrongCheckAgain and WrongPasswordPleaseCheck are three distinct
     * values. A lookup for one never falls back to another.
     */
    public static final String CONGA_LG_WrongPassword = "CONGA_LG_WrongPassword";
    public static final String CONGA_LG_PasswordIsWrongCheckAgain = "CONGA_LG_PasswordIsWrongCheckAgain";
    public static final String CONGA_LG_WrongPasswordPleaseCheck = "CONGA_LG_WrongPasswordPleaseCheck";
    //CONGA_COM/* are common string shared by multiple activity
    public static final String CONGA_COM_Cancel = "CONGA_COM_Cancel";
    /**
     * The COM section names keys shared by several screens. CONGA_COM_Cancel and CONGA_LG_Cancel
     * remain two independent strings.
     */
    public static final String CONGA_COM_Confirm = "CONGA_COM_Confirm";
    public static final String CONGA_COM_Setting = "CONGA_COM_Setting";
    public static final String CONGA_COM_NoNetworkDetected = "CONGA_COM_NoNetworkDetected";
    public static final String CONGA_COM_NetworkIsNotStableOperationMayDelay = "CONGA_COM_NetworkIsNotStableOperationMayDelay";
    public static final String CONGA_COM_ErrorTitle = "CONGA_COM_ErrorTitle";
    public static final String CONGA_COM_ErrorDetails = "CONGA_COM_ErrorDetails";
    /**
     * A key is matched character for character. Changing the spelling of this value by itself
     * would stop it from matching anything stored under the current spelling.
     */
    public static final String CONGA_COM_AErrorOccuredWithXXX = "CONGA_COM_AErrorOccuredWithXXX";
    /**
     * The name and value start with COM_ and not CONGA_COM_. Code that selects keys by the
     * CONGA_COM_ prefix would skip this one.
     */
    public static final String COM_ConnectToServerTimedOutPleaseTryAgainLater = "COM_ConnectToServerTimedOutPleaseTryAgainLater";
    public static final String CONGA_COM_TryAgain = "CONGA_COM_TryAgain";
    public static final String CONGA_COM_Tips = "CONGA_COM_Tips";
    /**
     * This key and the timeout key above are separate values. Which one a caller shows depends on
     * the caller.
     */
    public static final String CONGA_COM_ConnectionTimedOutPleaseCheckNetwork = "CONGA_COM_ConnectionTimedOutPleaseCheckNetwork";
    public static final String CONGA_COM_OperationFinishedSuccessfully = "CONGA_COM_OperationFinishedSuccessfully";
    public static final String CONGA_COM_OperationFailed = "CONGA_COM_OperationFailed";
    public static final String CONGA_COM_LackOfAuthorityNotUseFunction = "CONGA_COM_LackOfAuthorityNotUseFunction";
    /**
     * Only a key; the field declares no boolean or answer value.
     */
    public static final String CONGA_COM_NO = "CONGA_COM_NO";
    public static final String CONGA_COM_Notice = "CONGA_COM_Notice";
    /**
     * This is the last network or permission style key in the COM section. The two that follow
     * cover data display and restart.
     */
    public static final String CONGA_COM_AccountLinkedToDifferentRobot = "CONGA_COM_AccountLinkedToDifferentRobot";
    public static final String CONGA_COM_ShowAllData = "CONGA_COM_ShowAllData";
    public static final String CONGA_COM_RestartAPP = "CONGA_COM_RestartAPP";
    //CONGA_CT/* are common string user control related
    public static final String CONGA_CT_UserInformation = "CONGA_CT_UserInformation";
    /**
     * The name and value start with CT_ and not CONGA_CT_. A prefix filter on CONGA_CT_ would miss
     * it.
     */
    public static final String CT_OriginalPasswordIncorrect = "CT_OriginalPasswordIncorrect";
    public static final String CONGA_CT_CurrentPassword = "CONGA_CT_CurrentPassword";
    public static final String CONGA_CT_FAQsAndVideos = "CONGA_CT_FAQsAndVideos";
    public static final String CONGA_CT_NAMEANDSURNAME = "CONGA_CT_NAMEANDSURNAME";
    public static final String CONGA_CT_ChangeNames = "CONGA_CT_ChangeNames";
    public static final String CONGA_CT_TakeAPicture = "CONGA_CT_TakeAPicture";
    public static final String CONGA_CT_UploadAPicture = "CONGA_CT_UploadAPicture";
    public static final String CONGA_CT_NicknameShouldBeFilled = "CONGA_CT_NicknameShouldBeFilled";
    /**
     * This key and NewPasswordDoesNotMatchPreviousOne further down are distinct strings in the
     * same CT section.
     */
    public static final String CONGA_CT_NewPasswordCannotSameAs = "CONGA_CT_NewPasswordCannotSameAs";
    public static final String CONGA_CT_PasswordSaved = "CONGA_CT_PasswordSaved";
    public static final String CONGA_CT_ErrorNotification = "CONGA_CT_ErrorNotification";
    public static final String CONGA_CT_ReceiveNotifications = "CONGA_CT_ReceiveNotifications";
    public static final String CONGA_CT_Help = "CONGA_CT_Help";
    /**
     * FAQS and FAQsAndVideos differ in value. Letter case counts as part of the key.
     */
    public static final String CONGA_CT_FAQS = "CONGA_CT_FAQS";
    public static final String CONGA_CT_Accept = "CONGA_CT_Accept";
    public static final String CONGA_CT_NewPasswordDoesNotMatchPreviousOne = "CONGA_CT_NewPasswordDoesNotMatchPreviousOne";
    /**
     * The CapitalEmail value is only a key. Any capitalisation belongs to the text it maps to.
     */
    public static final String CONGA_CT_CapitalEmail = "CONGA_CT_CapitalEmail";
    public static final String CONGA_CT_SendEmail = "CONGA_CT_SendEmail";
    public static final String CONGA_CT_LogOut = "CONGA_CT_LogOut";
    public static final String CONGA_CT_UserInfo = "CONGA_CT_UserInfo";
    public static final String CONGA_CT_UserManual = "CONGA_CT_UserManual";
    public static final String CONGA_CT_DeleteThisUser = "CONGA_CT_DeleteThisUser";
    public static final String CONGA_CT_Error = "CONGA_CT_Error";
    /**
     * Call is the last CT key and is the only one naming that action.
     */
    public static final String CONGA_CT_Call = "CONGA_CT_Call";
    //CONGA_MA/* are common string dashboard main
    public static final String CONGA_MA_Hello = "CONGA_MA_Hello";
    public static final String CONGA_MA_Control = "CONGA_MA_Control";
    public static final String CONGA_MA_FollowingAtHand = "CONGA_MA_FollowingAtHand";
    public static final String CONGA_MA_ContinueCleaningLastRobots = "CONGA_MA_ContinueCleaningLastRobots";
    public static final String CONGA_MA_StartConfiguring = "CONGA_MA_StartConfiguring";
    public static final String CONGA_MA_passwordOfYourWiFi = "CONGA_MA_passwordOfYourWiFi";
    public static final String CONGA_MA_YourWinDroidRobot = "CONGA_MA_YourWinDroidRobot";
    public static final String CONGA_MA_SearchRobot = "CONGA_MA_SearchRobot";
    /**
     * Use LasUse exactly as spelled. Whatever resolves the key must match this exact value.
     */
    public static final String CONGA_MA_LasUse = "CONGA_MA_LasUse";
    public static final String CONGA_MA_SearchForAnotherRobot = "CONGA_MA_SearchForAnotherRobot";
    public static final String CONGA_MA_Robot = "CONGA_MA_Robot";
    public static final String CONGA_MA_Notifications = "CONGA_MA_Notifications";
    public static final String CONGA_MA_Profile = "CONGA_MA_Profile";
    //CONGA_CWF/* are common string connect wi-fi local
    public static final String CONGA_CWF_PleaseConnectWiFi = "CONGA_CWF_PleaseConnectWiFi";
    /**
     * GPS and location permission keys appear here and again near the end of this section. Each is
     * a separate value.
     */
    public static final String CONGA_CWF_LackGPSORLocationPermission = "CONGA_CWF_LackGPSORLocationPermission";
    /**
     * The 5GHz in the name is text inside the key. No frequency value is declared.
     */
    public static final String CONGA_CWF_RobotIsNotCompatibleWith5GHz = "CONGA_CWF_RobotIsNotCompatibleWith5GHz";
    public static final String CONGA_CWF_ConfirmTheSelectedRobotModelIsCorrect = "CONGA_CWF_ConfirmTheSelectedRobotModelIsCorrect ";
    public static final String CONGA_CWF_Next = "CONGA_CWF_Next";
    public static final String CONGA_CWF_Charger = "CONGA_CWF_Charger";
    public static final String CONGA_CWF_SafetyRope = "CONGA_CWF_SafetyRope";
    public static final String CONGA_CWF_Mopa = "CONGA_CWF_Mopa";
    public static final String CONGA_CWF_MopaDesc = "CONGA_CWF_MopaDesc";
    public static final String CONGA_CWF_GoToMobileSettings = "CONGA_CWF_GoToMobileSettings";
    public static final String CONGA_CWF_TheSystemSettingsPermissionIsNotEnabled = "CONGA_CWF_TheSystemSettingsPermissionIsNotEnabled";
    public static final String CONGA_CWF_YesContinue = "CONGA_CWF_YesContinue";
    public static final String CONGA_CWF_ConnectingToRobot = "CONGA_CWF_ConnectingToRobot";
    public static final String CONGA_CWF_RobotNotBelongToTheCompany = "CONGA_CWF_RobotNotBelongToTheCompany";
    public static final String CONGA_CWF_ChooseAnotherWiFiNetwork = "CONGA_CWF_ChooseAnotherWiFiNetwork";
    public static final String CONGA_CWF_ConnectWiFiManually = "CONGA_CWF_ConnectWiFiManually";
    public static final String CONGA_CWF_LackSystemPermission = "CONGA_CWF_LackSystemPermission";
    public static final String CONGA_CWF_WiFiIsNotActivated = "CONGA_CWF_WiFiIsNotActivated";
    public static final String CONGA_CWF_AddRobotFailed = "CONGA_CWF_AddRobotFailed";
    public static final String CONGA_CWF_Error = "CONGA_CWF_Error";
    public static final String CONGA_CWF_TheWiFiIsYouWantConnect = "CONGA_CWF_TheWiFiIsYouWantConnect";
    public static final String CONGA_CWF_Understood = "CONGA_CWF_Understood";
    /**
     * XXX is literal text inside this key's value. This class performs no substitution.
     */
    public static final String CONGA_CWF_WhatThePasswordForXXX = "CONGA_CWF_WhatThePasswordForXXX";
    public static final String CONGA_CWF_NetworkDoesNotHavePassword = "CONGA_CWF_NetworkDoesNotHavePassword";
    public static final String CONGA_CWF_KeepTheRobotConnected = "CONGA_CWF_KeepTheRobotConnected";
    public static final String CONGA_CWF_ConnectingRobotToWiFi = "CONGA_CWF_ConnectingRobotToWiFi";
    /**
     * YYY is likewise part of the stored key and is not filled in here.
     */
    public static final String CONGA_CWF_SelectYourRobotWiFiYYY = "CONGA_CWF_SelectYourRobotWiFiYYY";
    public static final String CONGA_CWF_RobotLinked = "CONGA_CWF_RobotLinked";
    public static final String CONGA_CWF_ClickAgainToQuitAPP = "CONGA_CWF_ClickAgainToQuitAPP";
    public static final String CONGA_CWF_ReturnHomePage = "CONGA_CWF_ReturnHomePage";
    /**
     * The name-length and password-length keys declare no limits. Any length check lies outside
     * this class.
     */
    public static final String CONGA_CWF_WiFiNameIsTooLong = "CONGA_CWF_WiFiNameIsTooLong";
    public static final String CONGA_CWF_WiFiPasswordIsTooLong = "CONGA_CWF_WiFiPasswordIsTooLong";
    public static final String CONGA_CWF_Linking = "CONGA_CWF_Linking";
    public static final String CONGA_CWF_ServerDataError = "CONGA_CWF_ServerDataError";
    public static final String CONGA_CWF_LinkingError = "CONGA_CWF_LinkingError";
    public static final String CONGA_CWF_MakeSureRobotIsProductOurCompany = "CONGA_CWF_MakeSureRobotIsProductOurCompany";
    /**
     * The spelling Connnect is part of the key value and must stay as written for matching to
     * work.
     */
    public static final String CONGA_CWF_RobotNeedResetThenCanConnnect = "CONGA_CWF_RobotNeedResetThenCanConnnect";
    public static final String CONGA_CWF_FollowTheInstructionsBelowWithXXX = "CONGA_CWF_FollowTheInstructionsBelowWithXXX";
    /**
     * ResetDeviceFirstContent and ResetDeviceSecondContent are two separate keys with no ordering
     * defined here.
     */
    public static final String CONGA_CWF_ResetDeviceFirstContent = "CONGA_CWF_ResetDeviceFirstContent";
    public static final String CONGA_CWF_ResetDeviceSecondContent = "CONGA_CWF_ResetDeviceSecondContent";
    public static final String CONGA_CWF_ReturnToAPP = "CONGA_CWF_ReturnToAPP";
    public static final String CONGA_CWF_SendingMessageToRobotFailed = "CONGA_CWF_SendingMessageToRobotFailed";
    public static final String CONGA_CWF_SKIP = "CONGA_CWF_SKIP";
    public static final String CONGA_CWF_SendingMessageToRobot = "CONGA_CWF_SendingMessageToRobot";
    public static final String CONGA_CWF_RobotTightenedToSafetyRope = "CONGA_CWF_RobotTightenedToSafetyRope";
    public static final String CONGA_CWF_TryAgain = "CONGA_CWF_TryAgain";
    public static final String CONGA_CWF_ConnectingTheRobotToAPP = "CONGA_CWF_ConnectingTheRobotToAPP";
    /**
     * The 90 appears only in the key text. No timeout duration is declared in this class.
     */
    public static final String CONGA_CWF_ConnectionTo90Seconds = "CONGA_CWF_ConnectionTo90Seconds";
    /**
     * This value is matched exactly as written, including Connnect and TimedIOut.
     */
    public static final String CONGA_CWF_RobotConnnectWitAPPTimedIOut = "CONGA_CWF_RobotConnnectWitAPPTimedIOut";
    public static final String CONGA_CWF_TryAgainConnectWiFi = "CONGA_CWF_TryAgainConnectWiFi";
    public static final String CONGA_CWF_CannotScanHotspots = "CONGA_CWF_CannotScanHotspots";
    public static final String CONGA_CWF_FamilyWiFiIsNotStable = "CONGA_CWF_FamilyWiFiIsNotStable";
    public static final String CONGA_CWF_YouDoNotConnectWithWiFiOfRobot = "CONGA_CWF_YouDoNotConnectWithWiFiOfRobot";
    public static final String CONGA_CWF_GPSAuthorityDoesnotOpen = "CONGA_CWF_GPSAuthorityDoesnotOpen";
    /**
     * This is the last CWF key. The CL section follows.
     */
    public static final String CONGA_CWF_GPSDoesNotOpenMayCauseWiFiCanotBeObtained = "CONGA_CWF_GPSDoesNotOpenMayCauseWiFiCanotBeObtained";
    //CONGA_CL/* are common string robot control
    public static final String CONGA_CL_Name = "CONGA_CL_Name";
    public static final String CONGA_CL_NotConnected = "CONGA_CL_NotConnected";
    /**
     * Connected and STATE_Connected further down are different keys with different values.
     */
    public static final String CONGA_CL_Connected = "CONGA_CL_Connected";
    public static final String CONGA_CL_Model = "CONGA_CL_Model";
    public static final String CONGA_CL_Yes = "CONGA_CL_Yes";
    public static final String CONGA_CL_RobotNameShouldBeFilled = "CONGA_CL_RobotNameShouldBeFilled";
    public static final String CONGA_CL_TheRobotIsNotConnected = "CONGA_CL_TheRobotIsNotConnected";
    public static final String CONGA_CL_ErrorDetails = "CONGA_CL_ErrorDetails";
    public static final String CONGA_CL_InfoRobot = "CONGA_CL_InfoRobot";
    /**
     * ZMode and NMode are keys whose values repeat their names.
     */
    public static final String CONGA_CL_ZMode = "CONGA_CL_ZMode";
    public static final String CONGA_CL_NMode = "CONGA_CL_NMode";
    /**
     * XXX is literal text inside this key, as in the CWF keys.
     */
    public static final String CONGA_CL_DeleteRobotXXX = "CONGA_CL_DeleteRobotXXX";
    public static final String CONGA_CL_SaveChanges = "CONGA_CL_SaveChanges";
    public static final String CONGA_CL_Version = "CONGA_CL_Version";
    public static final String CONGA_CL_Firmware = "CONGA_CL_Firmware";
    public static final String CONGA_CL_Connect = "CONGA_CL_Connect";
    public static final String CONGA_CL_Robots = "CONGA_CL_Robots";
    public static final String CONGA_CL_RobotControl = "CONGA_CL_RobotControl";
    public static final String CONGA_CL_Status = "CONGA_CL_Status";
    public static final String CONGA_CL_Area = "CONGA_CL_Area";
    /**
     * The eight STATE_ keys run from Connected through Finished. Nothing here maps a robot state
     * to any of them.
     */
    public static final String CONGA_CL_STATE_Connected = "CONGA_CL_STATE_Connected";
    public static final String CONGA_CL_STATE_Offline = "CONGA_CL_STATE_Offline";
    public static final String CONGA_CL_STATE_Cleaning = "CONGA_CL_STATE_Cleaning";
    public static final String CONGA_CL_STATE_Charging = "CONGA_CL_STATE_Charging";
    public static final String CONGA_CL_STATE_Error = "CONGA_CL_STATE_Error";
    public static final String CONGA_CL_STATE_Stop = "CONGA_CL_STATE_Stop";
    public static final String CONGA_CL_STATE_BatteryFull = "CONGA_CL_STATE_BatteryFull";
    public static final String CONGA_CL_STATE_Finished = "CONGA_CL_STATE_Finished";
    /**
     * Spot comes after the STATE_ block but belongs to the CL group.
     */
    public static final String CONGA_CL_Spot = "CONGA_CL_Spot";
}
