/*
 * Persistent design module with numeric complexity and cost-of-change values, a fact id, a name, a
 * source string and one link to a Versions object; values are read and written by property name
 * through the inherited data object.
 */
package cmu.sei.ORM.model;

import org.apache.cayenne.CayenneDataObject;

public class _DesignModule extends CayenneDataObject {

    public static final String COMPLEXITY_PROPERTY = "complexity";
    public static final String COST_OF_CHANGE_PROPERTY = "costOfChange";
    public static final String FACTID_PROPERTY = "factid";
    public static final String NAME_PROPERTY = "name";
    public static final String SOURCE_PROPERTY = "source";

    public static final String TO_VERSIONS_PROPERTY = "toVersions";

    /**
     * The uid primary key column has no property accessor, so it is never set through this class.
     */
    public static final String UID_PK_COLUMN = "uid";

    /**
     * Doubles are boxed, so a missing value reads back as null.
     */
    public void setComplexity(Double complexity) {
        writeProperty("complexity", complexity);
    }
    public Double getComplexity() {
        return (Double)readProperty("complexity");
    }
    public void setCostOfChange(Double costOfChange) {
        writeProperty("costOfChange", costOfChange);
    }
    public Double getCostOfChange() {
        return (Double)readProperty("costOfChange");
    }
    public void setFactid(String factid) {
        writeProperty("factid", factid);
    }
    public String getFactid() {
        return (String)readProperty("factid");
    }
    public void setName(String name) {
        writeProperty("name", name);
    }
    public String getName() {
        return (String)readProperty("name");
    }
    public void setSource(String source) {
        writeProperty("source", source);
    }
    public String getSource() {
        return (String)readProperty("source");
    }
    /**
     * Passing true also updates the Versions object's reverse relationship, if one is mapped.
     */
    public void setToVersions(Versions toVersions) {
        setToOneTarget("toVersions", toVersions, true);
    }
    public Versions getToVersions() {
        return (Versions)readProperty("toVersions");
    }


}
