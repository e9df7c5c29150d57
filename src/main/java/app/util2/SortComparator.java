package app.util2;

import app.account.model.ThirdLoginConfig;

import java.util.Comparator;

/**
 * Class used for sorting {@link ThirdLoginConfig} based on sort field.
 */
public final class SortComparator implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        ThirdLoginConfig loginConfig1 = (ThirdLoginConfig) o1;
        ThirdLoginConfig loginConfig2 = (ThirdLoginConfig) o2;

        return loginConfig1.getSort().compareTo(loginConfig2.getSort());
    }
}
