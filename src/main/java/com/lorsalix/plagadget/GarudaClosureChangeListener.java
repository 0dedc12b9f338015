/*
 * Lets JLambda code handle Garuda backend events. Closure values are placed in the public handler
 * fields, and propertyChange picks the field that matches each event's property name and applies
 * it. Events of other classes are ignored, and unknown property names are reported on stderr. A
 * matching field that is still null is reported through apply instead of being invoked. event2msg
 * turns an event into one line of text for messages.
 */
package com.lorsalix.plagadget;

import g2d.jlambda.Closure;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import jp.garsaza.garuda.client.backend.listeners.GarudaBackendPropertyChangeEvent;

/*
 * A PropertyChangeListener which forwards Garuda backend events to applications of JLambda "Closure"s
 */

public class GarudaClosureChangeListener implements PropertyChangeListener {

	  /** The handlers, one per backend event kind. */
	  public Closure load_gadget;
	  /**
	   * Each field is applied only for its own property name; while a field is null, that event is
	   * logged and dropped.
	   */
	  public Closure connection_not_initialized;
	  public Closure connection_terminated;
	  public Closure gadget_connection_established;
	  public Closure gadget_registration_error;
	  public Closure gadget_registrered;
	  public Closure got_errors;
	  public Closure got_gadgets;
	  public Closure load_data;
	  public Closure load_data_stream;
	  public Closure sent_data_received_response;
	  public Closure sent_data_received_response_error;

	/** 
	 * Applies the handler Closure that matches the event's property name.
	 *
	 * @see java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
	 */

	@Override
	public void propertyChange(final PropertyChangeEvent event) {
	  if (event instanceof GarudaBackendPropertyChangeEvent) {
	    final GarudaBackendPropertyChangeEvent theEvent = (GarudaBackendPropertyChangeEvent) event;
	    final String name = theEvent.getPropertyName();
	    // Names are matched exactly with equals, so only the full backend property names listed
	    // here are handled. Some names differ in wording from their fields: gotSoftwares goes to
	    // got_gadgets, loadFile goes to load_data, and gadgetRegistration goes to
	    // gadget_registrered.
	    if (name.equals("jp.garsaza.garuda.client.backend.loadGadget")) {
	      apply(load_gadget,theEvent,"LOAD_GADGET_PROPERTY_CHANGE_ID");
	    } else if (name.equals("jp.garsaza.garuda.client.backend.connectionNotInitialized")) { 
		      apply(connection_not_initialized,theEvent,"CONNECTION_NOT_INITIALIZED_ID");
	    } else if (name.equals("jp.garsaza.garuda.client.backend.connectionTerminated")) { 
		      apply(connection_terminated,theEvent,"CONNECTION_TERMINATED_ID");
	    } else if (name.equals("jp.garsaza.garuda.client.backend.gadgetConnectionEstablished")) {  
		      apply(gadget_connection_established,theEvent,"GADGET_CONNECTION_ESTABLISHED_ID");
	    } else if (name.equals("jp.garsaza.garuda.client.backend.gadgetRegistrationError")) {
		      apply(gadget_registration_error,theEvent,"GADGET_REGISTRATION_ERROR_ID");
	    } else if (name.equals("jp.garsaza.garuda.client.backend.gadgetRegistration")) { 
		      apply(gadget_registrered,theEvent,"GADGET_REGISTRERED_ID");
	    } else if (name.equals("jp.garsaza.garuda.client.backend.gotErrors")) {  
		      apply(got_errors,theEvent,"GOT_ERRORS_PROPERTY_CHANGE_ID");
	    } else if (name.equals("jp.garsaza.garuda.client.backend.gotSoftwares")) {  
		      apply(got_gadgets,theEvent,"GOT_GADGETS_PROPERTY_CHANGE_ID");
		} else if (name.equals("jp.garsaza.garuda.client.backend.loadFile")) {
		      apply(load_data,theEvent,"LOAD_DATA_PROPERTY_CHANGE_ID");
	    } else if (name.equals("jp.garsaza.garuda.client.backend.loadStream")) {
		      apply(load_data_stream,theEvent,"LOAD_DATA_STREAM_PROPERTY_CHANGE_ID");
	    } else if (name.equals("jp.garsaza.garuda.client.backend.sentDataReceivedResponse")) {
		      apply(sent_data_received_response,theEvent,"SENT_DATA_RECEIVED_RESPONSE");
	    } else if (name.equals("jp.garsaza.garuda.client.backend.sentDataReceivedResponseError")) {
		      apply(sent_data_received_response_error,theEvent,"SENT_DATA_RECEIVED_RESPONSE_ERROR");
		} else {
	      System.err.println("Fell through for an " + name + " event!");
	    }
	  }
	}
	
	/**
	 * eventId is only a label for the stderr message when no handler is set.
	 */
	void apply(final Closure eventHandler,final GarudaBackendPropertyChangeEvent theEvent, final String eventId) {
		if (eventHandler != null) {
				// The handler runs on whatever thread fired the property change, because it is
				// called directly from propertyChange.
				eventHandler.applyClosure(this,theEvent);
			} else {		
				System.err.println("Got an event: " + eventId + " but have no handler for it!");
			}
	}
	/**
	 * Returns "" for a null event; otherwise it returns "name: first - second", showing a null
	 * property as "firstProperty = null" or "secondProperty = null". Example: name p, first 3 and
	 * second null give "p: 3 - secondProperty = null".
	 */
	final static public String event2msg(final GarudaBackendPropertyChangeEvent event) {
		String msg = "";
		if (event != null) {
			final Object firstProperty = event.getFirstProperty();
			final String fpString = (firstProperty == null ? "firstProperty = null" : firstProperty.toString());
			final Object secondProperty = event.getSecondProperty();
			final String spString = (secondProperty == null ? "secondProperty = null" : secondProperty.toString());
			msg = "" + event.getPropertyName() + ": " + fpString + " - " +  spString;
		}
		return msg;
	}
}
