/*
 * Describes one menu entry: a display name, two icon strings named idelIcon and activatedIcon, a
 * title string and two int status values, all public with plain accessors. The class picks nothing
 * itself; whatever reads it decides which icon to use and how to read the status ints.
 */
package app.bean;

public class MenuItem {

        public String displayName;
        /**
         * Field and accessors both use the spelling idelIcon, so renaming one without the others
         * splits the property.
         */
        public String idelIcon;
        public String activatedIcon;
        public String alumniMomentsMenuTitle;
        /**
         * Both status fields default to 0, and this class defines no constants for their values.
         */
        public int alumniMomentsStatus;
        public int myDynamicStatus;
        public String getActivatedIcon() {
            return activatedIcon;
        }

        public String getAlumniMomentsMenuTitle() {
            return alumniMomentsMenuTitle;
        }

        public int getAlumniMomentsStatus() {
            return alumniMomentsStatus;
        }

        public String getDisplayName() {
            return displayName;
        }

        public String getIdelIcon() {
            return idelIcon;
        }

        public int getMyDynamicStatus() {
            return myDynamicStatus;
        }

        public void setActivatedIcon(String activatedIcon) {
            this.activatedIcon = activatedIcon;
        }

        public void setAlumniMomentsMenuTitle(String alumniMomentsMenuTitle) {
            this.alumniMomentsMenuTitle = alumniMomentsMenuTitle;
        }

        public void setAlumniMomentsStatus(int alumniMomentsStatus) {
            this.alumniMomentsStatus = alumniMomentsStatus;
        }

        public void setDisplayName(String displayName) {
            this.displayName = displayName;
        }

        public void setIdelIcon(String idelIcon) {
            this.idelIcon = idelIcon;
        }

        public void setMyDynamicStatus(int myDynamicStatus) {
            this.myDynamicStatus = myDynamicStatus;
        }


    }
