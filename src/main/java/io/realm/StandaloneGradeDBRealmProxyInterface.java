/*
 * Declares accessor pairs for five fields: a long id, a title, a creation Date, a default total
 * stored as a String, and a long group id.
 */
package io.realm;

import java.util.Date;

public interface StandaloneGradeDBRealmProxyInterface {
    public long realmGet$mId();
    public void realmSet$mId(long value);
    public String realmGet$mTitle();
    public void realmSet$mTitle(String value);
    public Date realmGet$mCreationDate();
    public void realmSet$mCreationDate(Date value);
    public String realmGet$mDefaultTotal();
    public void realmSet$mDefaultTotal(String value);
    public long realmGet$mGroupId();
    public void realmSet$mGroupId(long value);
}
