package com.DralaRen;

/**
 * The body of /select_infos/: the answers of one questionnaire, wrapped as the server expects.
 */
public class SelectInfoWrapper {

    private SelectInfo selectInfo = new SelectInfo();

    public SelectInfo getSelectInfo() {
        return selectInfo;
    }

    public static class SelectInfo {
        private String uuid;
        private IdealType idealType;

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public IdealType getIdealType() {
            return idealType;
        }

        public void setIdealType(IdealType idealType) {
            this.idealType = idealType;
        }
    }
}
