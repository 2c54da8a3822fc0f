/*
 * Dispatches a model object to overridable case methods chosen by its class id in PropertyPackage,
 * where ids 0 to 42 follow that package's registration order. A subclass overrides only the case
 * methods it needs. Every case method here returns null, so a switch that is not extended returns
 * null for any object. Within a branch, the first non-null result wins and the later, more general
 * cases are skipped, so an override of caseAObject runs only for objects that no more specific
 * override has claimed. Objects whose class belongs to another package are walked up through their
 * first supertypes until a class of this package is found.
 */
package edu.cmu.sei.aadl.model.property.util;

import edu.cmu.sei.aadl.model.core.AObject;
import edu.cmu.sei.aadl.model.core.ModeMember;
import edu.cmu.sei.aadl.model.core.NamedElement;
import edu.cmu.sei.aadl.model.core.PropertyHolder;
import edu.cmu.sei.aadl.model.property.Aadlboolean;
import edu.cmu.sei.aadl.model.property.Aadlinteger;
import edu.cmu.sei.aadl.model.property.Aadlreal;
import edu.cmu.sei.aadl.model.property.Aadlstring;
import edu.cmu.sei.aadl.model.property.BooleanAND;
import edu.cmu.sei.aadl.model.property.BooleanNOT;
import edu.cmu.sei.aadl.model.property.BooleanOR;
import edu.cmu.sei.aadl.model.property.BooleanOrPropertyReference;
import edu.cmu.sei.aadl.model.property.BooleanValue;
import edu.cmu.sei.aadl.model.property.ClassifierType;
import edu.cmu.sei.aadl.model.property.ClassifierValue;
import edu.cmu.sei.aadl.model.property.EnumLiteral;
import edu.cmu.sei.aadl.model.property.EnumType;
import edu.cmu.sei.aadl.model.property.EnumValue;
import edu.cmu.sei.aadl.model.property.FALSE;
import edu.cmu.sei.aadl.model.property.IntegerRangeValue;
import edu.cmu.sei.aadl.model.property.IntegerValue;
import edu.cmu.sei.aadl.model.property.NumberOrPropertyReference;
import edu.cmu.sei.aadl.model.property.NumberType;
import edu.cmu.sei.aadl.model.property.NumberValue;
import edu.cmu.sei.aadl.model.property.Properties;
import edu.cmu.sei.aadl.model.property.PropertyAssociation;
import edu.cmu.sei.aadl.model.property.PropertyConstant;
import edu.cmu.sei.aadl.model.property.PropertyConstantType;
import edu.cmu.sei.aadl.model.property.PropertyDefinition;
import edu.cmu.sei.aadl.model.property.PropertyPackage;
import edu.cmu.sei.aadl.model.property.PropertyReference;
import edu.cmu.sei.aadl.model.property.PropertySet;
import edu.cmu.sei.aadl.model.property.PropertyType;
import edu.cmu.sei.aadl.model.property.PropertyValue;
import edu.cmu.sei.aadl.model.property.PropertyValueHolder;
import edu.cmu.sei.aadl.model.property.RangeType;
import edu.cmu.sei.aadl.model.property.RangeValue;
import edu.cmu.sei.aadl.model.property.RealRangeValue;
import edu.cmu.sei.aadl.model.property.RealValue;
import edu.cmu.sei.aadl.model.property.ReferenceElement;
import edu.cmu.sei.aadl.model.property.ReferenceType;
import edu.cmu.sei.aadl.model.property.ReferenceValue;
import edu.cmu.sei.aadl.model.property.ReferencedProperty;
import edu.cmu.sei.aadl.model.property.StringValue;
import edu.cmu.sei.aadl.model.property.TRUE;
import edu.cmu.sei.aadl.model.property.TrueFalseValue;
import edu.cmu.sei.aadl.model.property.UnitLiteral;
import edu.cmu.sei.aadl.model.property.UnitsType;

import java.util.List;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;

/**
 * The Switch for the property package's inheritance hierarchy: {@link #doSwitch(EObject)} calls
 * the caseXXX method of the object's class, then those of its supertypes, most specific first,
 * until one returns non-null; defaultCase comes last.
 */
public class PropertySwitch {
	/**
	 * Shared by all instances and filled once by the first constructor call. doSwitch compares a
	 * class's container with it by identity to decide whether that class's id can index the switch
	 * below.
	 */
	protected static PropertyPackage modelPackage;

	/**
	 * Assigns only while the field is still null, so a value set earlier, by a subclass or by an
	 * earlier instance, is kept.
	 */
	public PropertySwitch() {
		if (modelPackage == null) {
			modelPackage = PropertyPackage.eINSTANCE;
		}
	}

	/**
	 * Entry point that starts from the object's own class. A null object fails at eClass() with a
	 * NullPointerException.
	 */
	public Object doSwitch(EObject theEObject) {
		return doSwitch(theEObject.eClass(), theEObject);
	}

	/**
	 * Recurses up the hierarchy until it reaches a class owned by modelPackage, then switches on
	 * that class's id.
	 */
	protected Object doSwitch(EClass theEClass, EObject theEObject) {
		// This is an identity test, so a class with the same name in another package does not
		// match and takes the supertype path instead.
		if (theEClass.eContainer() == modelPackage) {
			return doSwitch(theEClass.getClassifierID(), theEObject);
		} else {
			// Only the first supertype is followed. For a foreign class that lists PropertyValue
			// first and another type second, dispatch goes through case 16, and the case methods
			// of the second supertype are never tried. A class with no supertypes at all is
			// answered by defaultCase.
			List eSuperTypes = theEClass.getESuperTypes();
			return eSuperTypes.isEmpty() ? defaultCase(theEObject)
					: doSwitch((EClass) eSuperTypes.get(0), theEObject);
		}
	}

	/**
	 * Each branch casts the object to the interface for its id, then calls the case methods from
	 * the class itself outward, ending with caseAObject and then defaultCase, and returns the
	 * first non-null result. The casts hold because the id comes from the object's own class or
	 * from one of its supertypes.
	 */
	protected Object doSwitch(int classifierID, EObject theEObject) {
		switch (classifierID) {
		// Properties lists only AObject in SUPERS, so two cases are tried before defaultCase.
		case 0: {
			Properties properties = (Properties) theEObject;
			Object result = caseProperties(properties);
			if (result == null) result = caseAObject(properties);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		// ModeMember comes from CorePackage, and no other branch reaches caseModeMember.
		case 1: {
			PropertyAssociation propertyAssociation = (PropertyAssociation) theEObject;
			Object result = casePropertyAssociation(propertyAssociation);
			if (result == null) result = caseModeMember(propertyAssociation);
			if (result == null) result = caseAObject(propertyAssociation);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		// Two direct supertypes, tried in SUPERS order: NamedElement before PropertyValueHolder.
		// Case 34 uses the same order for PropertyConstant.
		case 2: {
			PropertyDefinition propertyDefinition = (PropertyDefinition) theEObject;
			Object result = casePropertyDefinition(propertyDefinition);
			if (result == null) result = caseNamedElement(propertyDefinition);
			if (result == null) result = casePropertyValueHolder(propertyDefinition);
			if (result == null) result = caseAObject(propertyDefinition);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		// NamedElement is not in PropertySet's SUPERS row, yet it is tried after PropertyHolder,
		// because PropertyHolder, a CorePackage type, brings NamedElement with it. No other branch
		// reaches casePropertyHolder.
		case 3: {
			PropertySet propertySet = (PropertySet) theEObject;
			Object result = casePropertySet(propertySet);
			if (result == null) result = casePropertyHolder(propertySet);
			if (result == null) result = caseNamedElement(propertySet);
			if (result == null) result = caseAObject(propertySet);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		// Aadlboolean, Aadlstring (case 5) and the type cases 9 to 13 share one chain: their own
		// case, then casePropertyType, caseNamedElement and caseAObject.
		case 4: {
			Aadlboolean aadlboolean = (Aadlboolean) theEObject;
			Object result = caseAadlboolean(aadlboolean);
			if (result == null) result = casePropertyType(aadlboolean);
			if (result == null) result = caseNamedElement(aadlboolean);
			if (result == null) result = caseAObject(aadlboolean);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 5: {
			Aadlstring aadlstring = (Aadlstring) theEObject;
			Object result = caseAadlstring(aadlstring);
			if (result == null) result = casePropertyType(aadlstring);
			if (result == null) result = caseNamedElement(aadlstring);
			if (result == null) result = caseAObject(aadlstring);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		// Trace for an Aadlinteger when only casePropertyType is overridden: caseAadlinteger and
		// caseNumberType return null, casePropertyType returns its value, and caseNamedElement,
		// caseAObject and defaultCase are skipped. Case 33 follows the same chain for Aadlreal.
		case 6: {
			Aadlinteger aadlinteger = (Aadlinteger) theEObject;
			Object result = caseAadlinteger(aadlinteger);
			if (result == null) result = caseNumberType(aadlinteger);
			if (result == null) result = casePropertyType(aadlinteger);
			if (result == null) result = caseNamedElement(aadlinteger);
			if (result == null) result = caseAObject(aadlinteger);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		// Reached for an object whose class is NumberType itself, or, through doSwitch(EClass,
		// EObject), for a foreign class whose first-supertype chain reaches NumberType.
		case 7: {
			NumberType numberType = (NumberType) theEObject;
			Object result = caseNumberType(numberType);
			if (result == null) result = casePropertyType(numberType);
			if (result == null) result = caseNamedElement(numberType);
			if (result == null) result = caseAObject(numberType);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		// The PropertyType row in SUPERS lists only NamedElement, so that is the only step between
		// casePropertyType and caseAObject.
		case 8: {
			PropertyType propertyType = (PropertyType) theEObject;
			Object result = casePropertyType(propertyType);
			if (result == null) result = caseNamedElement(propertyType);
			if (result == null) result = caseAObject(propertyType);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 9: {
			RangeType rangeType = (RangeType) theEObject;
			Object result = caseRangeType(rangeType);
			if (result == null) result = casePropertyType(rangeType);
			if (result == null) result = caseNamedElement(rangeType);
			if (result == null) result = caseAObject(rangeType);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 10: {
			ClassifierType classifierType = (ClassifierType) theEObject;
			Object result = caseClassifierType(classifierType);
			if (result == null) result = casePropertyType(classifierType);
			if (result == null) result = caseNamedElement(classifierType);
			if (result == null) result = caseAObject(classifierType);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 11: {
			ReferenceType referenceType = (ReferenceType) theEObject;
			Object result = caseReferenceType(referenceType);
			if (result == null) result = casePropertyType(referenceType);
			if (result == null) result = caseNamedElement(referenceType);
			if (result == null) result = caseAObject(referenceType);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 12: {
			EnumType enumType = (EnumType) theEObject;
			Object result = caseEnumType(enumType);
			if (result == null) result = casePropertyType(enumType);
			if (result == null) result = caseNamedElement(enumType);
			if (result == null) result = caseAObject(enumType);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 13: {
			UnitsType unitsType = (UnitsType) theEObject;
			Object result = caseUnitsType(unitsType);
			if (result == null) result = casePropertyType(unitsType);
			if (result == null) result = caseNamedElement(unitsType);
			if (result == null) result = caseAObject(unitsType);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		// EnumLiteral and UnitLiteral (case 15) extend NamedElement directly, so they skip
		// casePropertyType.
		case 14: {
			EnumLiteral enumLiteral = (EnumLiteral) theEObject;
			Object result = caseEnumLiteral(enumLiteral);
			if (result == null) result = caseNamedElement(enumLiteral);
			if (result == null) result = caseAObject(enumLiteral);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 15: {
			UnitLiteral unitLiteral = (UnitLiteral) theEObject;
			Object result = caseUnitLiteral(unitLiteral);
			if (result == null) result = caseNamedElement(unitLiteral);
			if (result == null) result = caseAObject(unitLiteral);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		// Root of the value branches: casePropertyValue is tried by cases 16 to 32, 36 and 38.
		case 16: {
			PropertyValue propertyValue = (PropertyValue) theEObject;
			Object result = casePropertyValue(propertyValue);
			if (result == null) result = caseAObject(propertyValue);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		// PropertyValue is tried before BooleanOrPropertyReference, which matches the order of
		// BooleanValue's row in SUPERS.
		case 17: {
			BooleanValue booleanValue = (BooleanValue) theEObject;
			Object result = caseBooleanValue(booleanValue);
			if (result == null) result = casePropertyValue(booleanValue);
			if (result == null) result = caseBooleanOrPropertyReference(booleanValue);
			if (result == null) result = caseAObject(booleanValue);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 18: {
			RangeValue rangeValue = (RangeValue) theEObject;
			Object result = caseRangeValue(rangeValue);
			if (result == null) result = casePropertyValue(rangeValue);
			if (result == null) result = caseAObject(rangeValue);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		// BooleanAND, BooleanOR and BooleanNOT (cases 20 and 21) each put their own case in front
		// of the BooleanValue chain of case 17.
		case 19: {
			BooleanAND booleanAND = (BooleanAND) theEObject;
			Object result = caseBooleanAND(booleanAND);
			if (result == null) result = caseBooleanValue(booleanAND);
			if (result == null) result = casePropertyValue(booleanAND);
			if (result == null) result = caseBooleanOrPropertyReference(booleanAND);
			if (result == null) result = caseAObject(booleanAND);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 20: {
			BooleanOR booleanOR = (BooleanOR) theEObject;
			Object result = caseBooleanOR(booleanOR);
			if (result == null) result = caseBooleanValue(booleanOR);
			if (result == null) result = casePropertyValue(booleanOR);
			if (result == null) result = caseBooleanOrPropertyReference(booleanOR);
			if (result == null) result = caseAObject(booleanOR);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 21: {
			BooleanNOT booleanNOT = (BooleanNOT) theEObject;
			Object result = caseBooleanNOT(booleanNOT);
			if (result == null) result = caseBooleanValue(booleanNOT);
			if (result == null) result = casePropertyValue(booleanNOT);
			if (result == null) result = caseBooleanOrPropertyReference(booleanNOT);
			if (result == null) result = caseAObject(booleanNOT);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		// Together with case 23, this is the longest chain, with six cases before defaultCase. An
		// override of caseBooleanValue therefore receives TRUE, FALSE and the AND, OR and NOT
		// values unless a more specific case answers first.
		case 22: {
			TRUE true_ = (TRUE) theEObject;
			Object result = caseTRUE(true_);
			if (result == null) result = caseTrueFalseValue(true_);
			if (result == null) result = caseBooleanValue(true_);
			if (result == null) result = casePropertyValue(true_);
			if (result == null) result = caseBooleanOrPropertyReference(true_);
			if (result == null) result = caseAObject(true_);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 23: {
			FALSE false_ = (FALSE) theEObject;
			Object result = caseFALSE(false_);
			if (result == null) result = caseTrueFalseValue(false_);
			if (result == null) result = caseBooleanValue(false_);
			if (result == null) result = casePropertyValue(false_);
			if (result == null) result = caseBooleanOrPropertyReference(false_);
			if (result == null) result = caseAObject(false_);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		// StringValue, EnumValue (30), ClassifierValue (31) and ReferenceValue (36) all follow the
		// same path: their own case, then casePropertyValue, then caseAObject.
		case 24: {
			StringValue stringValue = (StringValue) theEObject;
			Object result = caseStringValue(stringValue);
			if (result == null) result = casePropertyValue(stringValue);
			if (result == null) result = caseAObject(stringValue);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		// NumberValue's row in SUPERS lists PropertyValue and then NumberOrPropertyReference.
		// IntegerValue and RealValue (cases 26 and 27) put their own case in front of this chain.
		case 25: {
			NumberValue numberValue = (NumberValue) theEObject;
			Object result = caseNumberValue(numberValue);
			if (result == null) result = casePropertyValue(numberValue);
			if (result == null) result = caseNumberOrPropertyReference(numberValue);
			if (result == null) result = caseAObject(numberValue);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 26: {
			IntegerValue integerValue = (IntegerValue) theEObject;
			Object result = caseIntegerValue(integerValue);
			if (result == null) result = caseNumberValue(integerValue);
			if (result == null) result = casePropertyValue(integerValue);
			if (result == null) result = caseNumberOrPropertyReference(integerValue);
			if (result == null) result = caseAObject(integerValue);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 27: {
			RealValue realValue = (RealValue) theEObject;
			Object result = caseRealValue(realValue);
			if (result == null) result = caseNumberValue(realValue);
			if (result == null) result = casePropertyValue(realValue);
			if (result == null) result = caseNumberOrPropertyReference(realValue);
			if (result == null) result = caseAObject(realValue);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		// Range values try their own case, then caseRangeValue, then casePropertyValue;
		// RealRangeValue in case 29 has the same shape.
		case 28: {
			IntegerRangeValue integerRangeValue = (IntegerRangeValue) theEObject;
			Object result = caseIntegerRangeValue(integerRangeValue);
			if (result == null) result = caseRangeValue(integerRangeValue);
			if (result == null) result = casePropertyValue(integerRangeValue);
			if (result == null) result = caseAObject(integerRangeValue);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 29: {
			RealRangeValue realRangeValue = (RealRangeValue) theEObject;
			Object result = caseRealRangeValue(realRangeValue);
			if (result == null) result = caseRangeValue(realRangeValue);
			if (result == null) result = casePropertyValue(realRangeValue);
			if (result == null) result = caseAObject(realRangeValue);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 30: {
			EnumValue enumValue = (EnumValue) theEObject;
			Object result = caseEnumValue(enumValue);
			if (result == null) result = casePropertyValue(enumValue);
			if (result == null) result = caseAObject(enumValue);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 31: {
			ClassifierValue classifierValue = (ClassifierValue) theEObject;
			Object result = caseClassifierValue(classifierValue);
			if (result == null) result = casePropertyValue(classifierValue);
			if (result == null) result = caseAObject(classifierValue);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		// The only branch that reaches both caseBooleanOrPropertyReference and
		// caseNumberOrPropertyReference, in that order after casePropertyValue, so an override of
		// either one also receives property references.
		case 32: {
			PropertyReference propertyReference = (PropertyReference) theEObject;
			Object result = casePropertyReference(propertyReference);
			if (result == null) result = casePropertyValue(propertyReference);
			if (result == null) result = caseBooleanOrPropertyReference(propertyReference);
			if (result == null) result = caseNumberOrPropertyReference(propertyReference);
			if (result == null) result = caseAObject(propertyReference);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 33: {
			Aadlreal aadlreal = (Aadlreal) theEObject;
			Object result = caseAadlreal(aadlreal);
			if (result == null) result = caseNumberType(aadlreal);
			if (result == null) result = casePropertyType(aadlreal);
			if (result == null) result = caseNamedElement(aadlreal);
			if (result == null) result = caseAObject(aadlreal);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 34: {
			PropertyConstant propertyConstant = (PropertyConstant) theEObject;
			Object result = casePropertyConstant(propertyConstant);
			if (result == null) result = caseNamedElement(propertyConstant);
			if (result == null) result = casePropertyValueHolder(propertyConstant);
			if (result == null) result = caseAObject(propertyConstant);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		// Cases 35, 37, 39, 40, 41 and 42 have AObject as their only SUPERS entry, so each tries
		// just its own case and caseAObject.
		case 35: {
			ReferencedProperty referencedProperty = (ReferencedProperty) theEObject;
			Object result = caseReferencedProperty(referencedProperty);
			if (result == null) result = caseAObject(referencedProperty);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 36: {
			ReferenceValue referenceValue = (ReferenceValue) theEObject;
			Object result = caseReferenceValue(referenceValue);
			if (result == null) result = casePropertyValue(referenceValue);
			if (result == null) result = caseAObject(referenceValue);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 37: {
			ReferenceElement referenceElement = (ReferenceElement) theEObject;
			Object result = caseReferenceElement(referenceElement);
			if (result == null) result = caseAObject(referenceElement);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		// Reached directly here, or as the second step of cases 22 and 23.
		case 38: {
			TrueFalseValue trueFalseValue = (TrueFalseValue) theEObject;
			Object result = caseTrueFalseValue(trueFalseValue);
			if (result == null) result = caseBooleanValue(trueFalseValue);
			if (result == null) result = casePropertyValue(trueFalseValue);
			if (result == null) result = caseBooleanOrPropertyReference(trueFalseValue);
			if (result == null) result = caseAObject(trueFalseValue);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 39: {
			PropertyConstantType propertyConstantType = (PropertyConstantType) theEObject;
			Object result = casePropertyConstantType(propertyConstantType);
			if (result == null) result = caseAObject(propertyConstantType);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 40: {
			BooleanOrPropertyReference booleanOrPropertyReference = (BooleanOrPropertyReference) theEObject;
			Object result = caseBooleanOrPropertyReference(booleanOrPropertyReference);
			if (result == null) result = caseAObject(booleanOrPropertyReference);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 41: {
			PropertyValueHolder propertyValueHolder = (PropertyValueHolder) theEObject;
			Object result = casePropertyValueHolder(propertyValueHolder);
			if (result == null) result = caseAObject(propertyValueHolder);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 42: {
			NumberOrPropertyReference numberOrPropertyReference = (NumberOrPropertyReference) theEObject;
			Object result = caseNumberOrPropertyReference(numberOrPropertyReference);
			if (result == null) result = caseAObject(numberOrPropertyReference);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		// Any id outside 0 to 42 goes straight to defaultCase.
		default:
			return defaultCase(theEObject);
		}
	}

	/**
	 * Returning null means the object is not handled, and the branch moves on to the next, more
	 * general case; a subclass returns non-null to stop the chain.
	 */
	public Object caseProperties(Properties object) {
		return null;
	}

	public Object casePropertyAssociation(PropertyAssociation object) {
		return null;
	}

	public Object casePropertyDefinition(PropertyDefinition object) {
		return null;
	}

	public Object casePropertySet(PropertySet object) {
		return null;
	}

	public Object caseAadlboolean(Aadlboolean object) {
		return null;
	}

	public Object caseAadlstring(Aadlstring object) {
		return null;
	}

	public Object caseAadlinteger(Aadlinteger object) {
		return null;
	}

	/**
	 * Tried by cases 6, 7 and 33, after the integer or real type's own case.
	 */
	public Object caseNumberType(NumberType object) {
		return null;
	}

	/**
	 * Tried by cases 4 to 13 and 33.
	 */
	public Object casePropertyType(PropertyType object) {
		return null;
	}

	public Object caseRangeType(RangeType object) {
		return null;
	}

	public Object caseClassifierType(ClassifierType object) {
		return null;
	}

	public Object caseReferenceType(ReferenceType object) {
		return null;
	}

	public Object caseEnumType(EnumType object) {
		return null;
	}

	public Object caseUnitsType(UnitsType object) {
		return null;
	}

	public Object caseEnumLiteral(EnumLiteral object) {
		return null;
	}

	public Object caseUnitLiteral(UnitLiteral object) {
		return null;
	}

	public Object casePropertyValue(PropertyValue object) {
		return null;
	}

	/**
	 * Tried by cases 17, 19 to 23, and 38.
	 */
	public Object caseBooleanValue(BooleanValue object) {
		return null;
	}

	/**
	 * Tried by cases 18, 28 and 29.
	 */
	public Object caseRangeValue(RangeValue object) {
		return null;
	}

	public Object caseBooleanAND(BooleanAND object) {
		return null;
	}

	public Object caseBooleanOR(BooleanOR object) {
		return null;
	}

	public Object caseBooleanNOT(BooleanNOT object) {
		return null;
	}

	public Object caseTRUE(TRUE object) {
		return null;
	}

	public Object caseFALSE(FALSE object) {
		return null;
	}

	public Object caseStringValue(StringValue object) {
		return null;
	}

	/**
	 * Tried by cases 25, 26 and 27.
	 */
	public Object caseNumberValue(NumberValue object) {
		return null;
	}

	public Object caseIntegerValue(IntegerValue object) {
		return null;
	}

	public Object caseRealValue(RealValue object) {
		return null;
	}

	public Object caseIntegerRangeValue(IntegerRangeValue object) {
		return null;
	}

	public Object caseRealRangeValue(RealRangeValue object) {
		return null;
	}

	public Object caseEnumValue(EnumValue object) {
		return null;
	}

	public Object caseClassifierValue(ClassifierValue object) {
		return null;
	}

	public Object casePropertyReference(PropertyReference object) {
		return null;
	}

	public Object caseAadlreal(Aadlreal object) {
		return null;
	}

	public Object casePropertyConstant(PropertyConstant object) {
		return null;
	}

	public Object caseReferencedProperty(ReferencedProperty object) {
		return null;
	}

	public Object caseReferenceValue(ReferenceValue object) {
		return null;
	}

	public Object caseReferenceElement(ReferenceElement object) {
		return null;
	}

	/**
	 * Tried by cases 22, 23 and 38.
	 */
	public Object caseTrueFalseValue(TrueFalseValue object) {
		return null;
	}

	public Object casePropertyConstantType(PropertyConstantType object) {
		return null;
	}

	/**
	 * Tried by cases 17, 19 to 23, 32, 38 and 40, always after casePropertyValue wherever both
	 * appear.
	 */
	public Object caseBooleanOrPropertyReference(BooleanOrPropertyReference object) {
		return null;
	}

	/**
	 * Tried by cases 2, 34 and 41; in the first two it comes after caseNamedElement.
	 */
	public Object casePropertyValueHolder(PropertyValueHolder object) {
		return null;
	}

	/**
	 * Tried by cases 25, 26, 27, 32 and 42.
	 */
	public Object caseNumberOrPropertyReference(NumberOrPropertyReference object) {
		return null;
	}

	/**
	 * The last case tried in every branch from 0 to 42 before defaultCase, so overriding it
	 * catches any object of this package that no more specific override claimed.
	 */
	public Object caseAObject(AObject object) {
		return null;
	}

	/**
	 * Tried by cases 2 to 15, 33 and 34.
	 */
	public Object caseNamedElement(NamedElement object) {
		return null;
	}

	/**
	 * Only case 3 reaches this, for PropertySet.
	 */
	public Object casePropertyHolder(PropertyHolder object) {
		return null;
	}

	/**
	 * Only case 1 reaches this, for PropertyAssociation.
	 */
	public Object caseModeMember(ModeMember object) {
		return null;
	}

	/**
	 * Fallback when every case in a branch returns null, for ids outside 0 to 42, and for foreign
	 * classes with no supertypes. Its value, null here, is what doSwitch returns.
	 */
	public Object defaultCase(EObject object) {
		return null;
	}
}
