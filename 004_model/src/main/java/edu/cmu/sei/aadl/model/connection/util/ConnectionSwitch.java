package edu.cmu.sei.aadl.model.connection.util;

import edu.cmu.sei.aadl.model.connection.BusAccessConnection;
import edu.cmu.sei.aadl.model.connection.BusAccessEnd;
import edu.cmu.sei.aadl.model.connection.ConnectionPackage;
import edu.cmu.sei.aadl.model.connection.Connections;
import edu.cmu.sei.aadl.model.connection.DataAccessConnection;
import edu.cmu.sei.aadl.model.connection.DataAccessEnd;
import edu.cmu.sei.aadl.model.connection.DataConnection;
import edu.cmu.sei.aadl.model.connection.EventConnection;
import edu.cmu.sei.aadl.model.connection.EventDataConnection;
import edu.cmu.sei.aadl.model.connection.FeatureContext;
import edu.cmu.sei.aadl.model.connection.ParameterConnection;
import edu.cmu.sei.aadl.model.connection.ParameterEnd;
import edu.cmu.sei.aadl.model.connection.PortGroupConnection;
import edu.cmu.sei.aadl.model.core.AObject;
import edu.cmu.sei.aadl.model.core.Connection;
import edu.cmu.sei.aadl.model.core.ModeMember;
import edu.cmu.sei.aadl.model.core.NamedElement;
import edu.cmu.sei.aadl.model.core.PropertyHolder;
import edu.cmu.sei.aadl.model.property.ReferenceElement;
import edu.cmu.sei.aadl.model.util.AadlProcessingSwitch;

import java.util.List;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;

/**
 * 
 * <!-- begin-user-doc --> The <b>Switch</b> for the model's inheritance
 * hierarchy. It supports the call {@link #doSwitch(EObject) doSwitch(object)}
 * to invoke the <code>caseXXX</code> method for each class of the model,
 * starting with the actual class of the object and proceeding up the
 * inheritance hierarchy until a non-null result is returned, which is the
 * result of the switch. <!-- end-user-doc -->
 * 
 * @see edu.cmu.sei.aadl.model.connection.ConnectionPackage
 * @generated
 */
public class ConnectionSwitch {
	/**
	 * @generated NOT
	 */
	public static final String copyright = "Copyright 2004 by Sample Labs, all rights reserved";

	/**
	 * Shared switch instance.
	 */
	public static ConnectionSwitch INSTANCE = new ConnectionSwitch();

	/**
	 * The cached model package <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	protected static ConnectionPackage modelPackage;

	/**
	 * Creates an instance of the switch. <!-- begin-user-doc --> <!--
	 * end-user-doc -->
	 * 
	 * @generated
	 */
	public ConnectionSwitch() {
		if (modelPackage == null) {
			modelPackage = ConnectionPackage.eINSTANCE;
		}
	}

	/**
	 * Calls <code>caseXXX</code> for each class of the model until one returns
	 * a non null result; it yields that result. <!-- begin-user-doc --> <!--
	 * end-user-doc -->
	 * 
	 * @return the first non-null result returned by a <code>caseXXX</code>
	 *         call.
	 * @generated
	 */
	public Object doSwitch(EObject theEObject) {
		return doSwitch(theEObject.eClass(), theEObject);
	}

	/**
	 * Calls <code>caseXXX</code> for each class of the model until one returns
	 * a non null result; it yields that result. <!-- begin-user-doc --> <!--
	 * end-user-doc -->
	 * 
	 * @return the first non-null result returned by a <code>caseXXX</code>
	 *         call.
	 * @generated
	 */
	protected Object doSwitch(EClass theEClass, EObject theEObject) {
		if (theEClass.eContainer() == modelPackage) {
			return doSwitch(theEClass.getClassifierID(), theEObject);
		} else {
			List eSuperTypes = theEClass.getESuperTypes();
			return eSuperTypes.isEmpty() ? defaultCase(theEObject)
					: doSwitch((EClass) eSuperTypes.get(0), theEObject);
		}
	}

	/**
	 * Calls <code>caseXXX</code> for each class of the model until one returns
	 * a non null result; it yields that result. <!-- begin-user-doc --> <!--
	 * end-user-doc -->
	 * 
	 * @return the first non-null result returned by a <code>caseXXX</code>
	 *         call.
	 * @generated
	 */
	protected Object doSwitch(int classifierID, EObject theEObject) {
		switch (classifierID) {
		case 0: {
			Connections connections = (Connections) theEObject;
			Object result = caseConnections(connections);
			if (result == null)
				result = caseAObject(connections);
			if (result == null)
				result = defaultCase(theEObject);
			return result;
		}
		case 1: {
			DataConnection dataConnection = (DataConnection) theEObject;
			Object result = caseDataConnection(dataConnection);
			if (result == null)
				result = caseConnection(dataConnection);
			if (result == null)
				result = caseModeMember(dataConnection);
			if (result == null)
				result = caseReferenceElement(dataConnection);
			if (result == null)
				result = casePropertyHolder(dataConnection);
			if (result == null)
				result = caseNamedElement(dataConnection);
			if (result == null)
				result = caseAObject(dataConnection);
			if (result == null)
				result = defaultCase(theEObject);
			return result;
		}
		case 2: {
			EventConnection eventConnection = (EventConnection) theEObject;
			Object result = caseEventConnection(eventConnection);
			if (result == null)
				result = caseConnection(eventConnection);
			if (result == null)
				result = caseModeMember(eventConnection);
			if (result == null)
				result = caseReferenceElement(eventConnection);
			if (result == null)
				result = casePropertyHolder(eventConnection);
			if (result == null)
				result = caseNamedElement(eventConnection);
			if (result == null)
				result = caseAObject(eventConnection);
			if (result == null)
				result = defaultCase(theEObject);
			return result;
		}
		case 3: {
			EventDataConnection eventDataConnection = (EventDataConnection) theEObject;
			Object result = caseEventDataConnection(eventDataConnection);
			if (result == null)
				result = caseConnection(eventDataConnection);
			if (result == null)
				result = caseModeMember(eventDataConnection);
			if (result == null)
				result = caseReferenceElement(eventDataConnection);
			if (result == null)
				result = casePropertyHolder(eventDataConnection);
			if (result == null)
				result = caseNamedElement(eventDataConnection);
			if (result == null)
				result = caseAObject(eventDataConnection);
			if (result == null)
				result = defaultCase(theEObject);
			return result;
		}
		case 4: {
			PortGroupConnection portGroupConnection = (PortGroupConnection) theEObject;
			Object result = casePortGroupConnection(portGroupConnection);
			if (result == null)
				result = caseConnection(portGroupConnection);
			if (result == null)
				result = caseModeMember(portGroupConnection);
			if (result == null)
				result = caseReferenceElement(portGroupConnection);
			if (result == null)
				result = casePropertyHolder(portGroupConnection);
			if (result == null)
				result = caseNamedElement(portGroupConnection);
			if (result == null)
				result = caseAObject(portGroupConnection);
			if (result == null)
				result = defaultCase(theEObject);
			return result;
		}
		case 5: {
			FeatureContext featureContext = (FeatureContext) theEObject;
			Object result = caseFeatureContext(featureContext);
			if (result == null)
				result = casePropertyHolder(featureContext);
			if (result == null)
				result = caseNamedElement(featureContext);
			if (result == null)
				result = caseAObject(featureContext);
			if (result == null)
				result = defaultCase(theEObject);
			return result;
		}
		case 6: {
			DataAccessConnection dataAccessConnection = (DataAccessConnection) theEObject;
			Object result = caseDataAccessConnection(dataAccessConnection);
			if (result == null)
				result = caseConnection(dataAccessConnection);
			if (result == null)
				result = caseModeMember(dataAccessConnection);
			if (result == null)
				result = caseReferenceElement(dataAccessConnection);
			if (result == null)
				result = casePropertyHolder(dataAccessConnection);
			if (result == null)
				result = caseNamedElement(dataAccessConnection);
			if (result == null)
				result = caseAObject(dataAccessConnection);
			if (result == null)
				result = defaultCase(theEObject);
			return result;
		}
		case 7: {
			ParameterEnd parameterEnd = (ParameterEnd) theEObject;
			Object result = caseParameterEnd(parameterEnd);
			if (result == null)
				result = casePropertyHolder(parameterEnd);
			if (result == null)
				result = caseNamedElement(parameterEnd);
			if (result == null)
				result = caseAObject(parameterEnd);
			if (result == null)
				result = defaultCase(theEObject);
			return result;
		}
		case 8: {
			ParameterConnection parameterConnection = (ParameterConnection) theEObject;
			Object result = caseParameterConnection(parameterConnection);
			if (result == null)
				result = caseConnection(parameterConnection);
			if (result == null)
				result = caseModeMember(parameterConnection);
			if (result == null)
				result = caseReferenceElement(parameterConnection);
			if (result == null)
				result = casePropertyHolder(parameterConnection);
			if (result == null)
				result = caseNamedElement(parameterConnection);
			if (result == null)
				result = caseAObject(parameterConnection);
			if (result == null)
				result = defaultCase(theEObject);
			return result;
		}
		case 9: {
			BusAccessConnection busAccessConnection = (BusAccessConnection) theEObject;
			Object result = caseBusAccessConnection(busAccessConnection);
			if (result == null)
				result = caseConnection(busAccessConnection);
			if (result == null)
				result = caseModeMember(busAccessConnection);
			if (result == null)
				result = caseReferenceElement(busAccessConnection);
			if (result == null)
				result = casePropertyHolder(busAccessConnection);
			if (result == null)
				result = caseNamedElement(busAccessConnection);
			if (result == null)
				result = caseAObject(busAccessConnection);
			if (result == null)
				result = defaultCase(theEObject);
			return result;
		}
		case 10: {
			DataAccessEnd dataAccessEnd = (DataAccessEnd) theEObject;
			Object result = caseDataAccessEnd(dataAccessEnd);
			if (result == null)
				result = casePropertyHolder(dataAccessEnd);
			if (result == null)
				result = caseNamedElement(dataAccessEnd);
			if (result == null)
				result = caseAObject(dataAccessEnd);
			if (result == null)
				result = defaultCase(theEObject);
			return result;
		}
		case 11: {
			BusAccessEnd busAccessEnd = (BusAccessEnd) theEObject;
			Object result = caseBusAccessEnd(busAccessEnd);
			if (result == null)
				result = casePropertyHolder(busAccessEnd);
			if (result == null)
				result = caseNamedElement(busAccessEnd);
			if (result == null)
				result = caseAObject(busAccessEnd);
			if (result == null)
				result = defaultCase(theEObject);
			return result;
		}
		default:
			return defaultCase(theEObject);
		}
	}

	/**
	 * Returns the result of interpreting the object as an instance of '{@link edu.cmu.sei.aadl.model.connection.Connections <em>Connections</em>}'.
	 * <!-- begin-user-doc --> This implementation returns null; returning a
	 * non-null result will terminate the switch. <!-- end-user-doc -->
	 * 
	 * @param object
	 *            the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Connections</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 * @generated
	 */
	public Object caseConnections(Connections object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '{@link edu.cmu.sei.aadl.model.connection.DataConnection <em>Data Connection</em>}'.
	 * <!-- begin-user-doc --> This implementation returns null; returning a
	 * non-null result will terminate the switch. <!-- end-user-doc -->
	 * 
	 * @param object
	 *            the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Data Connection</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 * @generated
	 */
	public Object caseDataConnection(DataConnection object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '{@link edu.cmu.sei.aadl.model.connection.EventConnection <em>Event Connection</em>}'.
	 * <!-- begin-user-doc --> This implementation returns null; returning a
	 * non-null result will terminate the switch. <!-- end-user-doc -->
	 * 
	 * @param object
	 *            the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Event Connection</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 * @generated
	 */
	public Object caseEventConnection(EventConnection object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '{@link edu.cmu.sei.aadl.model.connection.EventDataConnection <em>Event Data Connection</em>}'.
	 * <!-- begin-user-doc --> This implementation returns null; returning a
	 * non-null result will terminate the switch. <!-- end-user-doc -->
	 * 
	 * @param object
	 *            the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Event Data Connection</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 * @generated
	 */
	public Object caseEventDataConnection(EventDataConnection object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '{@link edu.cmu.sei.aadl.model.connection.PortGroupConnection <em>Port Group Connection</em>}'.
	 * <!-- begin-user-doc --> This implementation returns null; returning a
	 * non-null result will terminate the switch. <!-- end-user-doc -->
	 * 
	 * @param object
	 *            the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Port Group Connection</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 * @generated
	 */
	public Object casePortGroupConnection(PortGroupConnection object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '{@link edu.cmu.sei.aadl.model.connection.FeatureContext <em>Feature Context</em>}'.
	 * <!-- begin-user-doc --> This implementation returns null; returning a
	 * non-null result will terminate the switch. <!-- end-user-doc -->
	 * 
	 * @param object
	 *            the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Feature Context</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 * @generated
	 */
	public Object caseFeatureContext(FeatureContext object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '{@link edu.cmu.sei.aadl.model.connection.DataAccessConnection <em>Data Access Connection</em>}'.
	 * <!-- begin-user-doc --> This implementation returns null; returning a
	 * non-null result will terminate the switch. <!-- end-user-doc -->
	 * 
	 * @param object
	 *            the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Data Access Connection</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 * @generated
	 */
	public Object caseDataAccessConnection(DataAccessConnection object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '{@link edu.cmu.sei.aadl.model.connection.ParameterEnd <em>Parameter End</em>}'.
	 * <!-- begin-user-doc --> This implementation returns null; returning a
	 * non-null result will terminate the switch. <!-- end-user-doc -->
	 * 
	 * @param object
	 *            the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Parameter End</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 * @generated
	 */
	public Object caseParameterEnd(ParameterEnd object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '{@link edu.cmu.sei.aadl.model.connection.ParameterConnection <em>Parameter Connection</em>}'.
	 * <!-- begin-user-doc --> This implementation returns null; returning a
	 * non-null result will terminate the switch. <!-- end-user-doc -->
	 * 
	 * @param object
	 *            the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Parameter Connection</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 * @generated
	 */
	public Object caseParameterConnection(ParameterConnection object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '{@link edu.cmu.sei.aadl.model.connection.BusAccessConnection <em>Bus Access Connection</em>}'.
	 * <!-- begin-user-doc --> This implementation returns null; returning a
	 * non-null result will terminate the switch. <!-- end-user-doc -->
	 * 
	 * @param object
	 *            the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Bus Access Connection</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 * @generated
	 */
	public Object caseBusAccessConnection(BusAccessConnection object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '{@link edu.cmu.sei.aadl.model.connection.DataAccessEnd <em>Data Access End</em>}'.
	 * <!-- begin-user-doc --> This implementation returns null; returning a
	 * non-null result will terminate the switch. <!-- end-user-doc -->
	 * 
	 * @param object
	 *            the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Data Access End</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 * @generated
	 */
	public Object caseDataAccessEnd(DataAccessEnd object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '{@link edu.cmu.sei.aadl.model.connection.BusAccessEnd <em>Bus Access End</em>}'.
	 * <!-- begin-user-doc --> This implementation returns null; returning a
	 * non-null result will terminate the switch. <!-- end-user-doc -->
	 * 
	 * @param object
	 *            the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Bus Access End</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 * @generated
	 */
	public Object caseBusAccessEnd(BusAccessEnd object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '{@link edu.cmu.sei.aadl.model.core.AObject <em>AObject</em>}'.
	 * <!-- begin-user-doc --> This implementation returns null; returning a
	 * non-null result will terminate the switch. <!-- end-user-doc -->
	 * 
	 * @param object
	 *            the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>AObject</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 * @generated
	 */
	public Object caseAObject(AObject object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '{@link edu.cmu.sei.aadl.model.core.NamedElement <em>Named Element</em>}'.
	 * <!-- begin-user-doc --> This implementation returns null; returning a
	 * non-null result will terminate the switch. <!-- end-user-doc -->
	 * 
	 * @param object
	 *            the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Named Element</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 * @generated
	 */
	public Object caseNamedElement(NamedElement object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '{@link edu.cmu.sei.aadl.model.core.PropertyHolder <em>Property Holder</em>}'.
	 * <!-- begin-user-doc --> This implementation returns null; returning a
	 * non-null result will terminate the switch. <!-- end-user-doc -->
	 * 
	 * @param object
	 *            the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Property Holder</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 * @generated
	 */
	public Object casePropertyHolder(PropertyHolder object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '{@link edu.cmu.sei.aadl.model.core.ModeMember <em>Mode Member</em>}'.
	 * <!-- begin-user-doc --> This implementation returns null; returning a
	 * non-null result will terminate the switch. <!-- end-user-doc -->
	 * 
	 * @param object
	 *            the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Mode Member</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 * @generated
	 */
	public Object caseModeMember(ModeMember object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '{@link edu.cmu.sei.aadl.model.property.ReferenceElement <em>Reference Element</em>}'.
	 * <!-- begin-user-doc --> This implementation returns null; returning a
	 * non-null result will terminate the switch. <!-- end-user-doc -->
	 * 
	 * @param object
	 *            the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Reference Element</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 * @generated
	 */
	public Object caseReferenceElement(ReferenceElement object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '{@link edu.cmu.sei.aadl.model.core.Connection <em>Connection</em>}'.
	 * <!-- begin-user-doc --> This implementation returns null; returning a
	 * non-null result will terminate the switch. <!-- end-user-doc -->
	 * 
	 * @param object
	 *            the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Connection</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 * @generated
	 */
	public Object caseConnection(Connection object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em><b>EObject</b></em>'.
	 * <!-- begin-user-doc --> This implementation returns null; returning a
	 * non-null result will terminate the switch, but this is the last case
	 * anyway. <!-- end-user-doc -->
	 * 
	 * @param object
	 *            the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>EObject</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 * @generated
	 */
	public Object defaultCase(EObject object) {
		return null;
	}

	public void setAadlProcessingSwitch(
			AadlProcessingSwitch aadlProcessingSwitch) {
		// Intentionally does nothing.
	}

} //ConnectionSwitch
