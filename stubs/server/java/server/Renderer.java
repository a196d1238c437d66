/*
 * Stand-in for a DLNA media renderer (a device, not rebuilt): a jUPnP MediaRenderer whose
 * AVTransport service keeps the URI, transport state and position a control point sets. Its
 * descriptions and SOAP control are served over HTTP on 127.0.0.1 with jUPnP's own binders.
 */
package server;

import fi.iki.elonen.NanoHTTPD;

import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.jupnp.binding.annotations.AnnotationLocalServiceBinder;
import org.jupnp.binding.xml.UDA10DeviceDescriptorBinderImpl;
import org.jupnp.binding.xml.UDA10ServiceDescriptorBinderImpl;
import org.jupnp.model.DefaultServiceManager;
import org.jupnp.model.ModelUtil;
import org.jupnp.model.Namespace;
import org.jupnp.model.action.ActionInvocation;
import org.jupnp.model.message.StreamRequestMessage;
import org.jupnp.model.message.UpnpRequest;
import org.jupnp.model.message.control.IncomingActionRequestMessage;
import org.jupnp.model.message.control.OutgoingActionResponseMessage;
import org.jupnp.model.meta.DeviceDetails;
import org.jupnp.model.meta.DeviceIdentity;
import org.jupnp.model.meta.LocalDevice;
import org.jupnp.model.meta.LocalService;
import org.jupnp.model.profile.RemoteClientInfo;
import org.jupnp.model.types.UDADeviceType;
import org.jupnp.model.types.UDN;
import org.jupnp.model.types.UnsignedIntegerFourBytes;
import org.jupnp.support.avtransport.AbstractAVTransportService;
import org.jupnp.support.model.DeviceCapabilities;
import org.jupnp.support.model.MediaInfo;
import org.jupnp.support.model.PositionInfo;
import org.jupnp.support.model.StorageMedium;
import org.jupnp.support.model.TransportAction;
import org.jupnp.support.model.TransportInfo;
import org.jupnp.support.model.TransportSettings;
import org.jupnp.support.model.TransportState;
import org.jupnp.transport.impl.SOAPActionProcessorImpl;

/** A media renderer on 127.0.0.1; {@link #transport()} holds what the control point set. */
public final class Renderer extends NanoHTTPD {

    /** The renderer's AVTransport state: the current URI, the transport state and the position. */
    public static final class Transport extends AbstractAVTransportService {
        public volatile String uri;
        public volatile TransportState state = TransportState.NO_MEDIA_PRESENT;
        public volatile long positionSeconds;

        @Override
        public void setAVTransportURI(UnsignedIntegerFourBytes id, String uri, String metaData) {
            this.uri = uri;
            state = TransportState.STOPPED;
            positionSeconds = 0;
        }

        /**
         * The next URI is dropped, where a renderer that supports SetNextAVTransportURI queues it
         * to play after the current one.
         */
        @Override
        public void setNextAVTransportURI(UnsignedIntegerFourBytes id, String uri, String metaData) {
        }

        @Override
        public MediaInfo getMediaInfo(UnsignedIntegerFourBytes id) {
            return new MediaInfo(uri, "");
        }

        @Override
        public TransportInfo getTransportInfo(UnsignedIntegerFourBytes id) {
            return new TransportInfo(state);
        }

        @Override
        public PositionInfo getPositionInfo(UnsignedIntegerFourBytes id) {
            // No elapsed time is reported, so a position set by seek is never read back, while a
            // playing renderer's GetPositionInfo gives its current relative time.
            return new PositionInfo(1, "", uri);
        }

        @Override
        public DeviceCapabilities getDeviceCapabilities(UnsignedIntegerFourBytes id) {
            return new DeviceCapabilities(new StorageMedium[]{StorageMedium.NETWORK});
        }

        @Override
        public TransportSettings getTransportSettings(UnsignedIntegerFourBytes id) {
            return new TransportSettings();
        }

        @Override
        public void stop(UnsignedIntegerFourBytes id) {
            state = TransportState.STOPPED;
            positionSeconds = 0;
        }

        @Override
        public void play(UnsignedIntegerFourBytes id, String speed) {
            // Only the state changes: the speed is ignored, and positionSeconds does not advance
            // as it would on a renderer that is actually playing.
            state = TransportState.PLAYING;
        }

        @Override
        public void pause(UnsignedIntegerFourBytes id) {
            state = TransportState.PAUSED_PLAYBACK;
        }

        /**
         * Record, next, previous and both mode setters do nothing here and still report success.
         */
        @Override
        public void record(UnsignedIntegerFourBytes id) {
        }

        @Override
        public void seek(UnsignedIntegerFourBytes id, String unit, String target) {
            // Every unit is read as a time string, although AVTransport also defines units such as
            // TRACK_NR, whose target is a number.
            positionSeconds = ModelUtil.fromTimeString(target);
        }

        @Override
        public void next(UnsignedIntegerFourBytes id) {
        }

        @Override
        public void previous(UnsignedIntegerFourBytes id) {
        }

        @Override
        public void setPlayMode(UnsignedIntegerFourBytes id, String mode) {
        }

        @Override
        public void setRecordQualityMode(UnsignedIntegerFourBytes id, String mode) {
        }

        @Override
        public UnsignedIntegerFourBytes[] getCurrentInstanceIds() {
            return new UnsignedIntegerFourBytes[]{new UnsignedIntegerFourBytes(0)};
        }

        @Override
        protected TransportAction[] getCurrentTransportActions(UnsignedIntegerFourBytes id) {
            return new TransportAction[]{TransportAction.Play, TransportAction.Pause, TransportAction.Seek, TransportAction.Stop};
        }
    }

    public final LocalDevice device;
    private final LocalService<Transport> service;
    private final Namespace namespace = new Namespace();

    @SuppressWarnings("unchecked")
    public Renderer(String name) throws Exception {
        super("127.0.0.1", 0);
        service = new AnnotationLocalServiceBinder().read(Transport.class);
        service.setManager(new DefaultServiceManager<>(service, Transport.class));
        device = new LocalDevice(new DeviceIdentity(new UDN(java.util.UUID.randomUUID())),
                new UDADeviceType("MediaRenderer", 1), new DeviceDetails(name), service);
    }

    public Transport transport() {
        return service.getManager().getImplementation();
    }

    /** Where a control point reads the device description. */
    public URL descriptorUrl() throws Exception {
        return new URL("http://127.0.0.1:" + getListeningPort() + namespace.getDescriptorPath(device));
    }

    @Override
    public Response serve(IHTTPSession session) {
        try {
            String path = session.getUri();
            if (path.equals(namespace.getDescriptorPath(device).getPath())) {
                return xml(new UDA10DeviceDescriptorBinderImpl().generate(device, new RemoteClientInfo(), namespace));
            }
            if (path.equals(namespace.getDescriptorPath(service).getPath())) {
                return xml(new UDA10ServiceDescriptorBinderImpl().generate(service));
            }
            if (path.equals(namespace.getControlPath(service).getPath())) {
                int length = Integer.parseInt(session.getHeaders().getOrDefault("content-length", "0"));
                byte[] body = new byte[length];
                InputStream in = session.getInputStream();
                for (int read = 0; read < length; ) {
                    read += in.read(body, read, length - read);
                }
                StreamRequestMessage message = new StreamRequestMessage(UpnpRequest.Method.POST, URI.create(path),
                        new String(body, StandardCharsets.UTF_8));
                message.getHeaders().add("Content-Type", session.getHeaders().get("content-type"));
                message.getHeaders().add("SOAPACTION", session.getHeaders().get("soapaction"));
                IncomingActionRequestMessage request = new IncomingActionRequestMessage(message, service);
                ActionInvocation invocation = new ActionInvocation(request.getAction());
                SOAPActionProcessorImpl soap = new SOAPActionProcessorImpl();
                soap.readBody(request, invocation);
                service.getExecutor(request.getAction()).execute(invocation);
                OutgoingActionResponseMessage response = new OutgoingActionResponseMessage(request.getAction());
                soap.writeBody(response, invocation);
                return xml(response.getBodyString());
            }
            return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "not found");
        } catch (Exception e) {
            // Any exception comes back as a plain-text 500, where a UPnP device answers a failed
            // control request with a SOAP fault.
            return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, MIME_PLAINTEXT, e.toString());
        }
    }

    private static Response xml(String body) {
        return newFixedLengthResponse(Response.Status.OK, "text/xml; charset=\"utf-8\"", body);
    }
}
