package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import java.io.IOException;

/**
 * Stand-in for ksoap2's SoapSerializationEnvelope; not the real library. It writes the request
 * SoapObject as a SOAP 1.1 envelope whose properties are strings, and reads the answer's body.
 */
public class SoapSerializationEnvelope extends SoapEnvelope {
    /** .NET style: the properties are written in the method's namespace. */
    public boolean dotNet;
    SoapObject bodyOut;
    Object bodyIn;

    /** Only VER11 is spoken. */
    public SoapSerializationEnvelope(int version) {
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = (SoapObject) soapObject;
    }

    /**
     * As ksoap2 for a one-part answer: the only child of the response element. The store server
     * answers no Fault, so this stand-in throws no SoapFault.
     */
    public Object getResponse() throws SoapFault {
        return ((SoapObject) bodyIn).getProperty(0);
    }

    public void write(XmlSerializer xml) throws IOException {
        xml.setPrefix("v", ENV);
        xml.startTag(ENV, "Envelope");
        xml.startTag(ENV, "Body");
        xml.setPrefix("n0", bodyOut.namespace);
        xml.startTag(bodyOut.namespace, bodyOut.name);
        String propertyNamespace = dotNet ? bodyOut.namespace : "";
        for (PropertyInfo property : bodyOut.properties) {
            xml.startTag(propertyNamespace, property.name);
            xml.text(String.valueOf(property.value));
            xml.endTag(propertyNamespace, property.name);
        }
        xml.endTag(bodyOut.namespace, bodyOut.name);
        xml.endTag(ENV, "Body");
        xml.endTag(ENV, "Envelope");
        xml.endDocument();
    }

    /** Reads the response element from the parser's Envelope/Body. */
    public void parse(XmlPullParser xml) throws IOException, XmlPullParserException {
        // The three calls land on Envelope, Body and then the response; a Header before Body would
        // be taken as the response here, whereas ksoap2 parses a Header separately.
        xml.nextTag();
        xml.nextTag();
        xml.nextTag();
        bodyIn = readElement(xml);
    }

    /** Reads the element at the parser's START_TAG up to its END_TAG. */
    static Object readElement(XmlPullParser xml) throws IOException, XmlPullParserException {
        SoapObject element = new SoapObject(xml.getNamespace(), xml.getName());
        StringBuilder text = new StringBuilder();
        while (xml.next() != XmlPullParser.END_TAG) {
            if (xml.getEventType() == XmlPullParser.START_TAG) {
                PropertyInfo child = new PropertyInfo();
                child.setName(xml.getName());
                child.setValue(readElement(xml));
                element.addProperty(child);
            } else if (xml.getEventType() == XmlPullParser.TEXT) {
                text.append(xml.getText());
            }
        }
        // As in ksoap2, an element with text and no child elements is a primitive.
        return element.getPropertyCount() == 0 && text.length() > 0 ? text.toString() : element;
    }
}
