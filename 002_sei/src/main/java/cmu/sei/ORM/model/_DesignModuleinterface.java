/*
 * Persistent module interface record with an encapsulation level, fact id, name and source, plus
 * one link to Versions; every accessor delegates to the inherited name-keyed property store.
 */
package cmu.sei.ORM.model;

import org.apache.cayenne.CayenneDataObject;

public class _DesignModuleinterface extends CayenneDataObject {

    public static final String ENCAPSULATION_LEVEL_PROPERTY = "encapsulationLevel";
    public static final String FACTID_PROPERTY = "factid";
    public static final String NAME_PROPERTY = "name";
    public static final String SOURCE_PROPERTY = "source";

    public static final String TO_VERSIONS_PROPERTY = "toVersions";

    /**
     * uid is the primary key column and has no setter or getter here.
     */
    public static final String UID_PK_COLUMN = "uid";

    /**
     * No range is enforced on the level; any Double, including null, is stored.
     */
    public void setEncapsulationLevel(Double encapsulationLevel) {
        writeProperty("encapsulationLevel", encapsulationLevel);
    }
    public Double getEncapsulationLevel() {
        return (Double)readProperty("encapsulationLevel");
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
     * True keeps the Versions side of the relationship in step.
     */
    public void setToVersions(Versions toVersions) {
        setToOneTarget("toVersions", toVersions, true);
    }
    public Versions getToVersions() {
        return (Versions)readProperty("toVersions");
    }


}
