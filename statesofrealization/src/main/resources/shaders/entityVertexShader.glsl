#version 330 core

in vec3 position;
in vec2 textureCoordinates;
in vec3 normal;

out vec2 passTextureCoordinates;
out vec3 diffuseLight;
out vec3 specularLight;
out float visibility;
out float emissive;

uniform mat4 projectionMatrix;
uniform mat4 viewMatrix;
uniform mat4 modelMatrix;
uniform vec4 clippingPlane;
uniform float time;
uniform int animationMode;
uniform vec3 lightPosition[16];
uniform vec3 lightColor[16];
uniform vec3 lightAttenuation[16];
uniform vec3 sunColor;
uniform float shineDampener;
uniform float reflectance;

const float fogDensity = 0.011;
const float fogGradient = 3.0;

void main(void) {
	vec4 worldPos = modelMatrix * vec4(position, 1.0);

	// wind: the higher up in the model, the more it sways
	float wave = sin(time * 2.0 + worldPos.x * 0.3 + worldPos.z * 0.2);
	float sway = 0.0;
	if (animationMode == 1) {
		sway = 0.08; // grass
	} else if (animationMode == 2) {
		sway = 0.06; // flower
		wave = sin(time * 2.6 + worldPos.x * 0.3 + worldPos.z * 0.2);
	} else if (animationMode == 3) {
		sway = 0.04; // bush, fern
	} else if (animationMode == 4) {
		sway = 0.012; // tree
		wave = sin(time * 0.8 + worldPos.x * 0.1);
	}
	worldPos.x += wave * sway * max(position.y, 0.0);
	worldPos.z += wave * sway * 0.5 * max(position.y, 0.0);

	// lamppost: the lamp on the top shines by itself
	emissive = (animationMode == 5 && position.y > 3.305) ? 1.0 : 0.0;

	gl_ClipDistance[0] = dot(worldPos, clippingPlane);

	vec4 positionRelativeToCamera = viewMatrix * worldPos;
	gl_Position = projectionMatrix * positionRelativeToCamera;
	passTextureCoordinates = textureCoordinates;

	// lighting per vertex (cheap on software renderers): slot 0 is the sun, the rest lampposts and campfires
	vec3 unitNormal = normalize((modelMatrix * vec4(normal, 0.0)).xyz);
	vec3 unitToCamera = normalize((inverse(viewMatrix) * vec4(0.0, 0.0, 0.0, 1.0)).xyz - worldPos.xyz);
	diffuseLight = sunColor * 0.4; // ambient
	specularLight = vec3(0.0);
	for (int i = 0; i < 16; i++) {
		vec3 toLight = lightPosition[i] - worldPos.xyz;
		float distance = length(toLight);
		float attenuation = lightAttenuation[i].x + lightAttenuation[i].y * distance + lightAttenuation[i].z * distance * distance;
		vec3 unitToLight = normalize(toLight);
		float brightness = max(dot(unitNormal, unitToLight), 0.0);
		vec3 reflected = reflect(-unitToLight, unitNormal);
		float specular = pow(max(dot(reflected, unitToCamera), 0.0), max(shineDampener, 1.0));
		diffuseLight += brightness * lightColor[i] / attenuation;
		specularLight += specular * reflectance * lightColor[i] / attenuation;
	}

	float distance = length(positionRelativeToCamera.xyz);
	visibility = clamp(exp(-pow(distance * fogDensity, fogGradient)), 0.0, 1.0);
}
