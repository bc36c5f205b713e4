/*
 * Holds four String values with plain getters and setters and no other logic. Unlike VersionData
 * it is not Serializable, and each field stays null until its setter runs.
 */
package com.renvazo.renvazo.module.deviceinfor.bean;

public class VoiceExtparm {

		private String useVoiceSign;
		private String upVoiceSign;
		private String existVoiceSign;
		private String cleanModule;

		public String getUseVoiceSign() {
			return useVoiceSign;
		}

		public void setUseVoiceSign(String useVoiceSign) {
			this.useVoiceSign = useVoiceSign;
		}

		public String getUpVoiceSign() {
			return upVoiceSign;
		}

		public void setUpVoiceSign(String upVoiceSign) {
			this.upVoiceSign = upVoiceSign;
		}

		public String getExistVoiceSign() {
			return existVoiceSign;
		}

		public void setExistVoiceSign(String existVoiceSign) {
			this.existVoiceSign = existVoiceSign;
		}

		public String getCleanModule() {
			return cleanModule;
		}

		public void setCleanModule(String cleanModule) {
			this.cleanModule = cleanModule;
		}

}
