/*
 * Persistent relation record with parent and child values stored as raw byte arrays, plus a
 * probability, fact id, string id, source and one Versions link; each accessor reads or writes the
 * inherited property store by name.
 */
package cmu.sei.ORM.model;

import org.apache.cayenne.CayenneDataObject;

public class _DesignModuledependencyrelation extends CayenneDataObject {

    public static final String CHILD_PROPERTY = "child";
    public static final String FACTID_PROPERTY = "factid";
    /**
     * The id property is an ordinary string column, separate from the uid primary key below.
     */
    public static final String ID_PROPERTY = "id";
    public static final String PARENT_PROPERTY = "parent";
    public static final String PROBABILITY_PROPERTY = "probability";
    public static final String SOURCE_PROPERTY = "source";

    public static final String TO_VERSIONS_PROPERTY = "toVersions";

    public static final String UID_PK_COLUMN = "uid";

    /**
     * Child and parent are opaque byte arrays; this class does not interpret their contents.
     */
    public void setChild(byte[] child) {
        writeProperty("child", child);
    }
    public byte[] getChild() {
        return (byte[])readProperty("child");
    }
    public void setFactid(String factid) {
        writeProperty("factid", factid);
    }
    public String getFactid() {
        return (String)readProperty("factid");
    }
    public void setId(String id) {
        writeProperty("id", id);
    }
    public String getId() {
        return (String)readProperty("id");
    }
    public void setParent(byte[] parent) {
        writeProperty("parent", parent);
    }
    public byte[] getParent() {
        return (byte[])readProperty("parent");
    }
    /**
     * Probability is a nullable boxed Double, and no range is checked here.
     */
    public void setProbability(Double probability) {
        writeProperty("probability", probability);
    }
    public Double getProbability() {
        return (Double)readProperty("probability");
    }
    public void setSource(String source) {
        writeProperty("source", source);
    }
    public String getSource() {
        return (String)readProperty("source");
    }
    /**
     * True also updates the reverse side on the given Versions object.
     */
    public void setToVersions(Versions toVersions) {
        setToOneTarget("toVersions", toVersions, true);
    }
    public Versions getToVersions() {
        return (Versions)readProperty("toVersions");
    }


}
