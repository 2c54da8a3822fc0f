/*
 * Builds the property package once, when the class initializes. Each cls call registers one
 * interface, and the order of the calls sets its class id. A loop then reads SUPERS by that same
 * id and attaches each class's supertypes. Supertype names are looked up in this package first and
 * in CorePackage otherwise. The registration order has to stay in step with the rows of SUPERS and
 * with the case numbers in PropertySwitch. The nested Impl classes give each instantiable
 * interface a concrete class built on AObjectImpl.
 */
package edu.cmu.sei.aadl.model.property;

import edu.cmu.sei.aadl.model.core.CorePackage;
import edu.cmu.sei.aadl.model.core.impl.AObjectImpl;
import edu.cmu.sei.aadl.model.core.impl.ModelPackageImpl;

import org.eclipse.emf.ecore.EClass;

/** The property package, built in code; the class ids are those PropertySwitch tests. */
public class PropertyPackage extends ModelPackageImpl {
	/** The supertypes of each class, in class id order. */
	private static final String[] SUPERS = {
			"AObject",
			"ModeMember",
			"NamedElement PropertyValueHolder",
			"PropertyHolder",
			"PropertyType",
			"PropertyType",
			"NumberType",
			"PropertyType",
			"NamedElement",
			"PropertyType",
			"PropertyType",
			"PropertyType",
			"PropertyType",
			"PropertyType",
			"NamedElement",
			"NamedElement",
			"AObject",
			"PropertyValue BooleanOrPropertyReference",
			"PropertyValue",
			"BooleanValue",
			"BooleanValue",
			"BooleanValue",
			"TrueFalseValue",
			"TrueFalseValue",
			"PropertyValue",
			"PropertyValue NumberOrPropertyReference",
			"NumberValue",
			"NumberValue",
			"RangeValue",
			"RangeValue",
			"PropertyValue",
			"PropertyValue",
			"PropertyValue BooleanOrPropertyReference NumberOrPropertyReference",
			"NumberType",
			"NamedElement PropertyValueHolder",
			"AObject",
			"PropertyValue",
			"AObject",
			"BooleanValue",
			"AObject",
			"AObject",
			"AObject",
			"AObject"
	};

	/**
	 * The one instance, created when the class initializes. The private constructor leaves no
	 * other way to build one, and the first PropertySwitch constructed reads this field.
	 */
	public static final PropertyPackage eINSTANCE = new PropertyPackage();

	/**
	 * These classes are empty and take all their behaviour from AObjectImpl. Each is passed to cls
	 * as a constructor reference; interfaces with no Impl class here are registered with a null
	 * factory instead.
	 */
	public static class PropertiesImpl extends AObjectImpl implements Properties {}
	public static class PropertyAssociationImpl extends AObjectImpl implements PropertyAssociation {}
	public static class PropertyDefinitionImpl extends AObjectImpl implements PropertyDefinition {}
	public static class PropertySetImpl extends AObjectImpl implements PropertySet {}
	public static class AadlbooleanImpl extends AObjectImpl implements Aadlboolean {}
	public static class AadlstringImpl extends AObjectImpl implements Aadlstring {}
	public static class AadlintegerImpl extends AObjectImpl implements Aadlinteger {}
	public static class RangeTypeImpl extends AObjectImpl implements RangeType {}
	public static class ClassifierTypeImpl extends AObjectImpl implements ClassifierType {}
	public static class ReferenceTypeImpl extends AObjectImpl implements ReferenceType {}
	public static class EnumTypeImpl extends AObjectImpl implements EnumType {}
	public static class UnitsTypeImpl extends AObjectImpl implements UnitsType {}
	public static class EnumLiteralImpl extends AObjectImpl implements EnumLiteral {}
	public static class UnitLiteralImpl extends AObjectImpl implements UnitLiteral {}
	public static class BooleanANDImpl extends AObjectImpl implements BooleanAND {}
	public static class BooleanORImpl extends AObjectImpl implements BooleanOR {}
	public static class BooleanNOTImpl extends AObjectImpl implements BooleanNOT {}
	public static class TRUEImpl extends AObjectImpl implements TRUE {}
	public static class FALSEImpl extends AObjectImpl implements FALSE {}
	public static class StringValueImpl extends AObjectImpl implements StringValue {}
	public static class IntegerValueImpl extends AObjectImpl implements IntegerValue {}
	public static class RealValueImpl extends AObjectImpl implements RealValue {}
	public static class IntegerRangeValueImpl extends AObjectImpl implements IntegerRangeValue {}
	public static class RealRangeValueImpl extends AObjectImpl implements RealRangeValue {}
	public static class EnumValueImpl extends AObjectImpl implements EnumValue {}
	public static class ClassifierValueImpl extends AObjectImpl implements ClassifierValue {}
	public static class PropertyReferenceImpl extends AObjectImpl implements PropertyReference {}
	public static class AadlrealImpl extends AObjectImpl implements Aadlreal {}
	public static class PropertyConstantImpl extends AObjectImpl implements PropertyConstant {}
	public static class ReferencedPropertyImpl extends AObjectImpl implements ReferencedProperty {}
	public static class ReferenceValueImpl extends AObjectImpl implements ReferenceValue {}

	/**
	 * Registers every class before linking any supertypes, because a class may name a supertype
	 * that is registered after it. For example, Aadlboolean (id 4) lists PropertyType, which is id
	 * 8.
	 */
	private PropertyPackage() {
		super("property");
		// The order of these calls is the class id order: Properties is 0, PropertyAssociation is
		// 1, and so on up to NumberOrPropertyReference at 42, one for each of the 43 rows in
		// SUPERS. Moving or inserting a call shifts every later id out of line with SUPERS and
		// with PropertySwitch.
		cls(Properties.class, PropertiesImpl::new);
		cls(PropertyAssociation.class, PropertyAssociationImpl::new);
		cls(PropertyDefinition.class, PropertyDefinitionImpl::new);
		cls(PropertySet.class, PropertySetImpl::new);
		cls(Aadlboolean.class, AadlbooleanImpl::new);
		cls(Aadlstring.class, AadlstringImpl::new);
		cls(Aadlinteger.class, AadlintegerImpl::new);
		// Null factory, because no Impl class is declared for NumberType; the other null-factory
		// entries below follow the same pattern.
		cls(NumberType.class, null);
		cls(PropertyType.class, null);
		cls(RangeType.class, RangeTypeImpl::new);
		cls(ClassifierType.class, ClassifierTypeImpl::new);
		cls(ReferenceType.class, ReferenceTypeImpl::new);
		cls(EnumType.class, EnumTypeImpl::new);
		cls(UnitsType.class, UnitsTypeImpl::new);
		cls(EnumLiteral.class, EnumLiteralImpl::new);
		cls(UnitLiteral.class, UnitLiteralImpl::new);
		cls(PropertyValue.class, null);
		cls(BooleanValue.class, null);
		cls(RangeValue.class, null);
		cls(BooleanAND.class, BooleanANDImpl::new);
		cls(BooleanOR.class, BooleanORImpl::new);
		cls(BooleanNOT.class, BooleanNOTImpl::new);
		cls(TRUE.class, TRUEImpl::new);
		cls(FALSE.class, FALSEImpl::new);
		cls(StringValue.class, StringValueImpl::new);
		cls(NumberValue.class, null);
		cls(IntegerValue.class, IntegerValueImpl::new);
		cls(RealValue.class, RealValueImpl::new);
		cls(IntegerRangeValue.class, IntegerRangeValueImpl::new);
		cls(RealRangeValue.class, RealRangeValueImpl::new);
		cls(EnumValue.class, EnumValueImpl::new);
		cls(ClassifierValue.class, ClassifierValueImpl::new);
		cls(PropertyReference.class, PropertyReferenceImpl::new);
		cls(Aadlreal.class, AadlrealImpl::new);
		cls(PropertyConstant.class, PropertyConstantImpl::new);
		cls(ReferencedProperty.class, ReferencedPropertyImpl::new);
		cls(ReferenceValue.class, ReferenceValueImpl::new);
		cls(ReferenceElement.class, null);
		cls(TrueFalseValue.class, null);
		cls(PropertyConstantType.class, null);
		cls(BooleanOrPropertyReference.class, null);
		cls(PropertyValueHolder.class, null);
		cls(NumberOrPropertyReference.class, null);
		// Pairs SUPERS[id] with the id-th registered classifier. split keeps the listed order, so
		// for PropertyReference (id 32) PropertyValue is added before BooleanOrPropertyReference
		// and NumberOrPropertyReference.
		for (int id = 0; id < SUPERS.length; id++) {
			for (String name : SUPERS[id].split(" ")) {
				// Looks the name up in this package first, and a null result falls back to
				// CorePackage. AObject, ModeMember, NamedElement and PropertyHolder resolve there,
				// because none of them is registered above.
				EClass s = get(name);
				((EClass) getEClassifiers().get(id)).getESuperTypes().add(s != null ? s : CorePackage.eINSTANCE.get(name));
			}
		}
	}
}
